// Stand-in for the maxwin XListView library (not served by any registry): only its listener
// interface is used; MyListView is the pull-to-refresh list that calls it.
package com.external.maxwin.view;

public final class XListView {
	public interface IXListViewListener {
		public void onRefresh(int id);

		public void onLoadMore(int id);
	}

	private XListView() {
	}
}
