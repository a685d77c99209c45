/*
 * Stand-in for the CAD engine libgstarcadmc.so (a whole CAD system, which is not rebuilt): the
 * natives that the viewer reaches. The engine starts only with the SDK licence key it is given;
 * this stand-in knows no key of the engine's maker, so it accepts none and refuses every start.
 */
#include <jni.h>
#include <stdio.h>

/* The result code of a refused start: anything but OCS_OK (0). */
#define START_REFUSED 1

static int keyLength = -1;

JNIEXPORT void JNICALL Java_com_rensabex_JNIMethodCall_InitAndoidApplication(JNIEnv *env, jobject self, jobject context,
        jintArray key) {
    keyLength = key == NULL ? -1 : (*env)->GetArrayLength(env, key);
}

JNIEXPORT jint JNICALL Java_com_rensabex_JNIMethodCall_InitS1_1c(JNIEnv *env, jobject self) {
    fprintf(stderr, "gstarcadmc: %s licence key, start refused\n", keyLength < 0 ? "no" : "unknown");
    return START_REFUSED;
}
