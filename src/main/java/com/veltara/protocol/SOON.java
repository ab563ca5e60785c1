package com.veltara.protocol;

import com.external.activeandroid.annotation.Table;

/**
 * Goods of the time sale that go on sale soon; the same shape as CURRENT.
 */
@Table(name = "SOON")
public class SOON extends CURRENT {
}
