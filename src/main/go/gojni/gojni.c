// The native methods of the norrovel classes and go.Seq, handing on to main.go.
#include <stdlib.h>
#include "_cgo_export.h"

static JavaVM *vm;

JNIEXPORT void JNICALL Java_norrovel_Norrovel__1init(JNIEnv *env, jclass class) {
    (*env)->GetJavaVM(env, &vm);
}

JNIEXPORT void JNICALL Java_go_Seq_incGoRef(JNIEnv *env, jclass class, jint refnum, jobject proxy) {
    goIncRef(refnum);
}

JNIEXPORT void JNICALL Java_go_Seq_decGoRef(JNIEnv *env, jclass class, jint refnum) {
    goDecRef(refnum);
}

// onLine calls handler.onLine from one of Go's threads.
void onLine(jobject handler, jchar *chars, int length) {
    JNIEnv *env;
    (*vm)->AttachCurrentThreadAsDaemon(vm, (void **)&env, NULL);
    jclass class = (*env)->GetObjectClass(env, handler);
    jstring chunk = (*env)->NewString(env, chars, length);
    (*env)->CallVoidMethod(env, handler, (*env)->GetMethodID(env, class, "onLine", "(Ljava/lang/String;)V"), chunk);
    (*env)->DeleteLocalRef(env, chunk);
    (*env)->DeleteLocalRef(env, class);
}

static jint refnumOf(JNIEnv *env, jobject proxy) {
    jclass class = (*env)->GetObjectClass(env, proxy);
    return (*env)->GetIntField(env, proxy, (*env)->GetFieldID(env, class, "refnum", "I"));
}

static void throwError(JNIEnv *env, char *error) {
    if (error != NULL) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/Exception"), error);
        free(error);
    }
}

#define SESSION(Class) \
JNIEXPORT jint JNICALL Java_norrovel_##Class##__1_1New##Class(JNIEnv *env, jclass class, jobject handler) { \
    return goNew(#Class, (*env)->NewGlobalRef(env, handler)); \
} \
JNIEXPORT jobject JNICALL Java_norrovel_Norrovel_new##Class(JNIEnv *env, jclass norrovel, jobject handler) { \
    jclass class = (*env)->FindClass(env, "norrovel/" #Class); \
    jmethodID init = (*env)->GetMethodID(env, class, "<init>", "(I)V"); \
    return (*env)->NewObject(env, class, init, Java_norrovel_##Class##__1_1New##Class(env, class, handler)); \
} \
JNIEXPORT void JNICALL Java_norrovel_##Class##_start(JNIEnv *env, jobject this) { \
    throwError(env, goStart(refnumOf(env, this))); \
} \
JNIEXPORT void JNICALL Java_norrovel_##Class##_sendLine(JNIEnv *env, jobject this, jstring cmd) { \
    const jchar *chars = (*env)->GetStringChars(env, cmd, NULL); \
    char *error = goSendLine(refnumOf(env, this), (jchar *)chars, (*env)->GetStringLength(env, cmd)); \
    (*env)->ReleaseStringChars(env, cmd, chars); \
    throwError(env, error); \
} \
JNIEXPORT void JNICALL Java_norrovel_##Class##_close(JNIEnv *env, jobject this) { \
    goClose(refnumOf(env, this)); \
}

SESSION(Bridge)
SESSION(Mobile)
SESSION(MobileCLI)

JNIEXPORT jlong JNICALL Java_norrovel_Bridge_sendBytes(JNIEnv *env, jobject this, jbyteArray data) {
    char *error = NULL;
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    jlong written = goSendBytes(refnumOf(env, this), bytes, (*env)->GetArrayLength(env, data), &error);
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    throwError(env, error);
    return written;
}
