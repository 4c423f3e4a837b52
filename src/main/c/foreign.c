#include <jni.h>

/* Expected Main.s2 values, one for each character of the flag, in the order Main.ck visits them. */
static const jint ll[] = {75, 38, 84, 106, 66, 104, 85, 77, 84, 119, 80};
static const jint lll[] = {41, 18, 155, 87, 115, 91, 37, 88, 46, 19, 126, 25};

static void setArray(JNIEnv *env, jclass cls, const char *name, const jint *values, jsize len) {
    jintArray array = (*env)->NewIntArray(env, len);
    (*env)->SetIntArrayRegion(env, array, 0, len, values);
    (*env)->SetStaticObjectField(env, cls, (*env)->GetStaticFieldID(env, cls, name, "[I"), array);
}

JNIEXPORT void JNICALL Java_xyz_solrolio_Main_initialize(JNIEnv *env, jclass cls) {
    setArray(env, cls, "ll", ll, sizeof ll / sizeof *ll);
    setArray(env, cls, "lll", lll, sizeof lll / sizeof *lll);
    jobject scanner = (*env)->GetStaticObjectField(env, cls,
            (*env)->GetStaticFieldID(env, cls, "fl", "Ljava/util/Scanner;"));
    jmethodID nextLine = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, scanner),
            "nextLine", "()Ljava/lang/String;");
    jobject line = (*env)->CallObjectMethod(env, scanner, nextLine);
    if ((*env)->ExceptionCheck(env)) {
        return;
    }
    (*env)->CallStaticVoidMethod(env, cls,
            (*env)->GetStaticMethodID(env, cls, "ck", "(Ljava/lang/String;)V"), line);
}

JNIEXPORT void JNICALL Java_xyz_solrolio_Main_sc(JNIEnv *env, jclass cls, jchar c, jint i) {
    jint value = (*env)->CallStaticIntMethod(env, cls,
            (*env)->GetStaticMethodID(env, cls, "s2", "(CI)I"), c, i);
    jintArray first = (*env)->GetStaticObjectField(env, cls,
            (*env)->GetStaticFieldID(env, cls, "ll", "[I"));
    jsize firstLen = (*env)->GetArrayLength(env, first);
    jintArray array = i < firstLen ? first : (*env)->GetStaticObjectField(env, cls,
            (*env)->GetStaticFieldID(env, cls, "lll", "[I"));
    jint expected;
    (*env)->GetIntArrayRegion(env, array, i < firstLen ? i : i - firstLen, 1, &expected);
    if (value == expected) {
        return;
    }
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jobject out = (*env)->GetStaticObjectField(env, system,
            (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
    (*env)->CallVoidMethod(env, out, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out),
            "println", "(Ljava/lang/String;)V"), (*env)->NewStringUTF(env, "Incorrect!"));
    (*env)->CallStaticVoidMethod(env, system, (*env)->GetStaticMethodID(env, system, "exit", "(I)V"), 0);
}
