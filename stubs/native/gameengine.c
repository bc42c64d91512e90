/*
 * Stand-in for the game engine's native library (the engine can't be had): every native method
 * of the app's Java bridges prints its call and its arguments. The one that answers a String answers
 * an empty one.
 */
#include <jni.h>
#include <stdio.h>

static void print_string(JNIEnv *env, jstring value) {
    if (value == NULL) {
        printf("null");
        return;
    }
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    printf("\"%s\"", chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
}

static void print_object(JNIEnv *env, jobject value) {
    if (value == NULL) {
        printf("null");
        return;
    }
    jclass type = (*env)->GetObjectClass(env, value);
    jmethodID to_string = (*env)->GetMethodID(env, type, "toString", "()Ljava/lang/String;");
    jstring text = (jstring) (*env)->CallObjectMethod(env, value, to_string);
    const char *chars = (*env)->GetStringUTFChars(env, text, NULL);
    printf("%s", chars);
    (*env)->ReleaseStringUTFChars(env, text, chars);
}

JNIEXPORT void JNICALL Java_com_branefen_GameSdk_WonNFcQqOBYwHnxXS(JNIEnv *env, jclass clazz, jint id, jstring name) {
    printf("native com.branefen.GameSdk.WonNFcQqOBYwHnxXS(");
    printf("%d", id);
    printf(", ");
    print_string(env, name);
    printf(")\n");
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_branefen_GameSdk_vdwQORqqPzKIQD(JNIEnv *env, jclass clazz, jint gameType, jint defaultPay, jint marketType, jstring deviceId, jstring numbers) {
    printf("native com.branefen.GameSdk.vdwQORqqPzKIQD(");
    printf("%d", gameType);
    printf(", ");
    printf("%d", defaultPay);
    printf(", ");
    printf("%d", marketType);
    printf(", ");
    print_string(env, deviceId);
    printf(", ");
    print_string(env, numbers);
    printf(")\n");
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_branefen_GameSdk_xpYYAVbF(JNIEnv *env, jclass clazz, jstring amount) {
    printf("native com.branefen.GameSdk.xpYYAVbF(");
    print_string(env, amount);
    printf(")\n");
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_branefen_GameSdk_tuNqjNOU(JNIEnv *env, jclass clazz) {
    printf("native com.branefen.GameSdk.tuNqjNOU(");
    printf(")\n");
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_branefen_GameSdk_AvYjmV(JNIEnv *env, jclass clazz, jobject map) {
    printf("native com.branefen.GameSdk.AvYjmV(");
    print_object(env, map);
    printf(")\n");
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_branefen_GameSdk_SdYfPOBTycgDJi(JNIEnv *env, jclass clazz, jobject map) {
    printf("native com.branefen.GameSdk.SdYfPOBTycgDJi(");
    print_object(env, map);
    printf(")\n");
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_belviren_NativeBridge_dIzEYZ(JNIEnv *env, jclass clazz, jint i, jstring str, jstring str2, jfloat f, jint i2) {
    printf("native com.belviren.NativeBridge.dIzEYZ(");
    printf("%d", i);
    printf(", ");
    print_string(env, str);
    printf(", ");
    print_string(env, str2);
    printf(", ");
    printf("%f", f);
    printf(", ");
    printf("%d", i2);
    printf(")\n");
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_belviren_NativeBridge_WEqKg(JNIEnv *env, jclass clazz) {
    printf("native com.belviren.NativeBridge.WEqKg(");
    printf(")\n");
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_belviren_NativeBridge_ILAgRIdgRgOejk(JNIEnv *env, jclass clazz, jint i, jint i2) {
    printf("native com.belviren.NativeBridge.ILAgRIdgRgOejk(");
    printf("%d", i);
    printf(", ");
    printf("%d", i2);
    printf(")\n");
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_belviren_NativeBridge_EXdSfxcfPKdmGGw(JNIEnv *env, jclass clazz, jint i) {
    printf("native com.belviren.NativeBridge.EXdSfxcfPKdmGGw(");
    printf("%d", i);
    printf(")\n");
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_belviren_NativeBridge_KNZbELLiYrrCJojGien(JNIEnv *env, jclass clazz, jstring str, jstring str2) {
    printf("native com.belviren.NativeBridge.KNZbELLiYrrCJojGien(");
    print_string(env, str);
    printf(", ");
    print_string(env, str2);
    printf(")\n");
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_jalrarix_xsdlll_BRgJUAh(JNIEnv *env, jclass clazz) {
    printf("native com.jalrarix.xsdlll.BRgJUAh(");
    printf(")\n");
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_jalrarix_xsdlll_FIDPxbgW(JNIEnv *env, jclass clazz, jint code, jstring text, jint extra) {
    printf("native com.jalrarix.xsdlll.FIDPxbgW(");
    printf("%d", code);
    printf(", ");
    print_string(env, text);
    printf(", ");
    printf("%d", extra);
    printf(")\n");
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_jalrarix_xsdlll_GqswFlDbDbqOuf(JNIEnv *env, jclass clazz, jstring text) {
    printf("native com.jalrarix.xsdlll.GqswFlDbDbqOuf(");
    print_string(env, text);
    printf(")\n");
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_jalrarix_xsdlll_IIXZXAPxEbzMdtqGO(JNIEnv *env, jclass clazz) {
    printf("native com.jalrarix.xsdlll.IIXZXAPxEbzMdtqGO(");
    printf(")\n");
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_jalrarix_xsdlll_IYgIjotolUSPfnvGkC(JNIEnv *env, jclass clazz, jstring key, jint index, jfloat value) {
    printf("native com.jalrarix.xsdlll.IYgIjotolUSPfnvGkC(");
    print_string(env, key);
    printf(", ");
    printf("%d", index);
    printf(", ");
    printf("%f", value);
    printf(")\n");
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_jalrarix_xsdlll_MVPRyr(JNIEnv *env, jclass clazz, jint value) {
    printf("native com.jalrarix.xsdlll.MVPRyr(");
    printf("%d", value);
    printf(")\n");
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_jalrarix_xsdlll_NjkMrPhot(JNIEnv *env, jclass clazz) {
    printf("native com.jalrarix.xsdlll.NjkMrPhot(");
    printf(")\n");
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_jalrarix_xsdlll_ObMV(JNIEnv *env, jclass clazz, jstring key, jint index, jfloat value) {
    printf("native com.jalrarix.xsdlll.ObMV(");
    print_string(env, key);
    printf(", ");
    printf("%d", index);
    printf(", ");
    printf("%f", value);
    printf(")\n");
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_jalrarix_xsdlll_TwzCiLxvm(JNIEnv *env, jclass clazz, jstring key, jfloat value) {
    printf("native com.jalrarix.xsdlll.TwzCiLxvm(");
    print_string(env, key);
    printf(", ");
    printf("%f", value);
    printf(")\n");
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_jalrarix_xsdlll_XoUyBzsJFR(JNIEnv *env, jclass clazz) {
    printf("native com.jalrarix.xsdlll.XoUyBzsJFR(");
    printf(")\n");
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_jalrarix_xsdlll_ZEqmZA(JNIEnv *env, jclass clazz, jstring key, jstring name, jfloat value) {
    printf("native com.jalrarix.xsdlll.ZEqmZA(");
    print_string(env, key);
    printf(", ");
    print_string(env, name);
    printf(", ");
    printf("%f", value);
    printf(")\n");
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_jalrarix_xsdlll_efIWiwQmdJftX(JNIEnv *env, jclass clazz) {
    printf("native com.jalrarix.xsdlll.efIWiwQmdJftX(");
    printf(")\n");
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_jalrarix_xsdlll_gkZnzjoRxRqtDMZeTl(JNIEnv *env, jclass clazz, jstring first, jstring second, jstring third, jstring fourth) {
    printf("native com.jalrarix.xsdlll.gkZnzjoRxRqtDMZeTl(");
    print_string(env, first);
    printf(", ");
    print_string(env, second);
    printf(", ");
    print_string(env, third);
    printf(", ");
    print_string(env, fourth);
    printf(")\n");
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_jalrarix_xsdlll_iFdVWenofKhxRzFSEnX(JNIEnv *env, jclass clazz, jstring text) {
    printf("native com.jalrarix.xsdlll.iFdVWenofKhxRzFSEnX(");
    print_string(env, text);
    printf(")\n");
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_jalrarix_xsdlll_jAmsuHcdJI(JNIEnv *env, jclass clazz, jstring key, jstring value) {
    printf("native com.jalrarix.xsdlll.jAmsuHcdJI(");
    print_string(env, key);
    printf(", ");
    print_string(env, value);
    printf(")\n");
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_jalrarix_xsdlll_plGlnnXpHkbmDIyLc(JNIEnv *env, jclass clazz, jstring key, jint index, jfloat value) {
    printf("native com.jalrarix.xsdlll.plGlnnXpHkbmDIyLc(");
    print_string(env, key);
    printf(", ");
    printf("%d", index);
    printf(", ");
    printf("%f", value);
    printf(")\n");
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_jalrarix_xsdlll_sHdDSC(JNIEnv *env, jclass clazz, jstring key, jstring name, jfloat value) {
    printf("native com.jalrarix.xsdlll.sHdDSC(");
    print_string(env, key);
    printf(", ");
    print_string(env, name);
    printf(", ");
    printf("%f", value);
    printf(")\n");
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_jalrarix_xsdlll_sxpPKTNml(JNIEnv *env, jclass clazz, jstring first, jstring second, jstring third, jstring fourth) {
    printf("native com.jalrarix.xsdlll.sxpPKTNml(");
    print_string(env, first);
    printf(", ");
    print_string(env, second);
    printf(", ");
    print_string(env, third);
    printf(", ");
    print_string(env, fourth);
    printf(")\n");
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_jalrarix_xsdlll_tJSyfnXrYXcFls(JNIEnv *env, jclass clazz) {
    printf("native com.jalrarix.xsdlll.tJSyfnXrYXcFls(");
    printf(")\n");
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_evtavia_MessageBridge_UuYigysZEO(JNIEnv *env, jclass clazz, jint i, jstring str) {
    printf("native com.evtavia.MessageBridge.UuYigysZEO(");
    printf("%d", i);
    printf(", ");
    print_string(env, str);
    printf(")\n");
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_telvirix_NativeBridge_lmhvfBvSnPqoBdd(JNIEnv *env, jclass clazz) {
    printf("native com.telvirix.NativeBridge.lmhvfBvSnPqoBdd(");
    printf(")\n");
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_telvirix_NativeBridge__06b1a_08975_06b1a_08070_06b1a(JNIEnv *env, jclass clazz, jint sdkVersion, jint tbIndex, jint autoConvert, jstring reTag) {
    printf("native com.telvirix.NativeBridge.欚襵欚聰欚(");
    printf("%d", sdkVersion);
    printf(", ");
    printf("%d", tbIndex);
    printf(", ");
    printf("%d", autoConvert);
    printf(", ");
    print_string(env, reTag);
    printf(")\n");
    fflush(stdout);
}

JNIEXPORT jstring JNICALL Java_com_belvovex_pbnzcg_tgDdYV(JNIEnv *env, jclass clazz) {
    printf("native com.belvovex.pbnzcg.tgDdYV(");
    printf(")\n");
    fflush(stdout);
    return (*env)->NewStringUTF(env, "");
}
