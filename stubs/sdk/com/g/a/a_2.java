// Stand-in for an unnamed SDK's start-up call (WelcomeActivity): there is nothing to start here.
package com.g.a;

import android.content.Context;

public class a_2 {
	public static void a(Context context) {
	}
}
