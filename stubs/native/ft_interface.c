/*
 * Stand-in for the native library libft_interface of the IM and file-transfer client core.
 * The real core talks to a server that cannot be had here; this one takes every call of
 * com.lorbenix.jni.service.impl.ftFunction and answers as a core with no server would: a request handed on is 0,
 * nothing comes back (no notifyUI callback); its local ports are one, on loopback.
 */
#include <jni.h>
#include <stddef.h>

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_ftFunction_ftTransStart(JNIEnv *env, jclass cls, jint bSend, jstring transID, jstring localPath, jstring remotePath, jlong totalSize, jstring remoteIp, jstring remotePort)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_ftFunction_ftTransCancal(JNIEnv *env, jclass cls, jstring transID)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_ftFunction_ftModuleInit(JNIEnv *env, jclass cls, jint listenType, jstring localIP, jstring iniPortStart, jstring iniPortStop, jint iMaxTranSpeed)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_ftFunction_ftModuleUnInit(JNIEnv *env, jclass cls)
{
	return 0;
}

JNIEXPORT jstring JNICALL Java_com_lorbenix_jni_service_impl_ftFunction_ftGetLocalPorts(JNIEnv *env, jclass cls, jstring numberOfPorts)
{
	return (*env)->NewStringUTF(env, "127.0.0.1_21000");
}
