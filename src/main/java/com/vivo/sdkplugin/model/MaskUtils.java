/*
 * Hides the middle of a string for display, picking one of three layouts from what Validator
 * reports: a two-part value split on a decoded delimiter, a fixed-format value, or other text
 * masked by length.
 */
package com.vivo.sdkplugin.model;

import android.text.TextUtils;

import com.vivo.sdkplugin.params.check.Validator;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class MaskUtils {
    // Masks the middle of the given value, keeping a few leading and trailing characters.
    public static String mask(String str) {
      StringBuilder sb;
      if (TextUtils.isEmpty(str)) {
        return "";
      } else {
        boolean matches = Validator.isWellFormed(str);
        String num = "";
        int i;
        if (matches) {
          // Only split[0] is shortened and split[1] is appended whole; a 10-character first part
          // keeps 4 leading chars and its last, a 6-character one keeps 3.
          String[] split = str.split(StringDecoder.decode(new byte[]{-124}, 196));
          int length = split[0].length();
          int satoper = 4;
          if (length > 3) {
            length -= 3;
            if (length <= 4) {
              satoper = length;
            }
            sb = new StringBuilder();
            sb.append(split[0].substring(0, satoper));
            num = StringDecoder2.decode(new byte[]{}, 215);
            sb.append(num);
            sb.append(split[0].substring(split[0].length() - 1));
            num = StringDecoder.decode(new byte[]{45}, 109);
            sb.append(num);
            sb.append(split[1]);
            return sb.toString();
          }
        } else {
          String join;
          if (Validator.matchesFormat(str)) {
            join = StringDecoder2.decode(new byte[]{}, 251);
            // Keeps the first three characters and everything from index 7, so the input needs at
            // least seven characters.
            num = str.substring(0, 3) + join + str.substring(7);
            return num;
          } else {
            // Length 10 keeps 4 leading chars and the last; length 5 keeps 2 and the last; length
            // 3 keeps first and last, 2 keeps the first, 1 is unchanged.
            i = str.length();
            int j = 4;
            if (i > 3) {
              i -= 3;
              if (i <= 4) {
                j = i;
              }
              sb = new StringBuilder();
              sb.append(str.substring(0, j));
              num = StringDecoder2.decode(new byte[]{}, 209);
              sb.append(num);
              sb.append(str.substring(str.length() - 1));
              return sb.toString();
            } else if (i == 3) {
              sb = new StringBuilder();
              sb.append(str.substring(0, 1));
              join = StringDecoder.decode(new byte[]{-55}, 227);
              sb.append(join);
              sb.append(str.substring(str.length() - 1));
              return sb.toString();
            } else if (i == 2) {
              sb = new StringBuilder();
              sb.append(str.substring(0, 1));
              join = StringDecoder2.decode(new byte[]{}, 143);
              sb.append(join);
              return sb.toString();
            } else {
              return str;
            }
          }
        }
      }
      // Reached only when a well-formed value's first part has three or fewer characters; it comes
      // back unmasked.
      return str;
    }
}
