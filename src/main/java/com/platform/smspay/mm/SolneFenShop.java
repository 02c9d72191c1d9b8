package com.platform.smspay.mm;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.platform.smspay.mm.data.GoodsInfo;
import com.solnefen.wishpaper.data.Constant;
import com.solnefen.wishpaper.utils.PFXmlUtil;

import smsbilling.SmsBilling;

/**
 * The shop: a dialog that lists the goods that PFXmlUtil records (0 to 4) and buys the chosen
 * one through SMS billing. Only a paid answer records the purchase.
 */
public class SolneFenShop {
	private static final SolneFenShop single = new SolneFenShop();
	private static final int GOODS_COUNT = 5;

	private SolneFenShop() {
	}

	public static SolneFenShop getInstance() {
		return single;
	}

	public void show(final Context context, int index) {
		String[] items = new String[GOODS_COUNT];
		for (int i = 0; i < GOODS_COUNT; i++) {
			GoodsInfo goods = Constant.GOODSLIST[i];
			items[i] = goods.name + "\n" + goods.desc + "\n" + String.format("%.2f元", goods.price);
		}
		// The list keeps the chosen good itself, so buy reads it back from there.
		new AlertDialog.Builder(context)
			.setTitle("许愿树商店")
			.setSingleChoiceItems(items, index, null)
			.setPositiveButton("购买", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					buy(context, ((AlertDialog) dialog).getListView().getCheckedItemPosition());
				}
			})
			.setNegativeButton("取消", null)
			.show();
	}

	private void buy(final Context context, final int goodID) {
		SmsBilling.pay(context, Constant.PAYCODES[goodID], new SmsBilling.OnPayListener() {
			public void onPayResult(String payCode, boolean paid) {
				String name = Constant.GOODSLIST[goodID].name;
				if (paid) {
					PFXmlUtil.getInstance().setBuyGoods(goodID);
					Toast.makeText(context, "购买成功：" + name, Toast.LENGTH_SHORT).show();
				}
				else {
					Toast.makeText(context, "购买失败：" + name + "，未扣费", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
