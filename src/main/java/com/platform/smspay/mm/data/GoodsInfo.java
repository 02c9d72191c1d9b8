package com.platform.smspay.mm.data;

/**
 * One good of the shop: its name, description and price in yuan. The fourth value of
 * Constant.GOODSLIST is kept as given; nothing reads it.
 */
public class GoodsInfo {
	public String	name;
	public String	desc;
	public double	price;
	public double	x;

	public GoodsInfo(String name, String desc, double price, double x) {
		this.name = name;
		this.desc = desc;
		this.price = price;
		this.x = x;
	}
}
