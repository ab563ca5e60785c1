package com.veltara.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Table;

/*
 * 轮播图模型
 */
@Table(name = "cycleview_Data")
public class cycleview_Data extends Model{

}
