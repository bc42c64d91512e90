/*
 * Shows a short toast with the given text in the given context.
 */
package app.ui;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
  // 快捷弹toast
  public static void showToast(Context c, String s) {
    Toast.makeText(c, s, Toast.LENGTH_SHORT).show();
  }
}
