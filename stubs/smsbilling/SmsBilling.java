package smsbilling;

import android.content.Context;

/**
 * Stand-in for the outside SMS billing service, which is not to be had here. It sends no
 * message and answers every payment as unpaid. Only tests may set sPaidForTests.
 */
public class SmsBilling {
	public interface OnPayListener {
		void onPayResult(String payCode, boolean paid);
	}

	public static boolean sPaidForTests = false;

	public static void pay(Context context, String payCode, OnPayListener listener) {
		listener.onPayResult(payCode, sPaidForTests);
	}
}
