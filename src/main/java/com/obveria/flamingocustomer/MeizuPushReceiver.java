/*
 * Reuses the agoo Meizu push receiver unchanged, under this app's package.
 */
package com.obveria.flamingocustomer;

public class MeizuPushReceiver extends org.android.agoo.mezu.MeizuPushReceiver {
}
