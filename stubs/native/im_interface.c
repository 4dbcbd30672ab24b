/*
 * Stand-in for the native library libim_interface of the IM and file-transfer client core.
 * The real core talks to a server that cannot be had here; this one takes every call of
 * com.lorbenix.jni.service.impl.JniFunction and answers as a core with no server would: a request handed on is 0,
 * nothing comes back (no notifyUI callback, no ports).
 */
#include <jni.h>
#include <stddef.h>

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_initer(JNIEnv *env, jclass cls)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_destroy(JNIEnv *env, jclass cls)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_login(JNIEnv *env, jclass cls, jstring account, jint passwType, jstring passwData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_logout(JNIEnv *env, jclass cls, jstring logoutData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_applyAccount(JNIEnv *env, jclass cls, jstring account, jint passwType, jstring passwData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_modifyPassword(JNIEnv *env, jclass cls, jstring passJsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_persGetMyStatus(JNIEnv *env, jclass cls, jstring JsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_persSetMyStatus(JNIEnv *env, jclass cls, jstring JsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_persGetSipConfig(JNIEnv *env, jclass cls, jstring eidUUID)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_persGetMyInfo(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_persSetMyInfo(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_sendHBTPackage(JNIEnv *env, jclass cls, jstring nothing)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_setAuthToken(JNIEnv *env, jclass cls, jint role, jstring authToken)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_acLogWriteLog(JNIEnv *env, jclass cls, jstring account)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_meetStart(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_meetEnd(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_meetInviteUser(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_meetkickUser(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_meetGetMember(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_meetSetSubPic(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_meetMuteMember(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_meetNtfMembStatAnswer(JNIEnv *env, jclass cls, jint result, jstring account)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_msgTextSend(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_msgTextStateGet(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_msgTextAnswer(JNIEnv *env, jclass cls, jint eventID, jstring account)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_contGroupGetMemb(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_contGroupUpdate(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_contGroupDelete(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_contGroupAdd(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_contGroupGetInfo(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_contGroupGetCnt(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_contMembUpdate(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_contMembDelete(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_contMembMove(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_contMembSelect(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_contMembAddReply(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_contMembAdd(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_contMembAddReplyAnswer(JNIEnv *env, jclass cls, jint result, jstring account)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_contMembAddAnswer(JNIEnv *env, jclass cls, jint result, jstring account)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_secuFriendsStatusNtfAnswer(JNIEnv *env, jclass cls, jint result, jstring account)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_secuUserReloginNtfAnswer(JNIEnv *env, jclass cls, jint result, jstring account)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_contMembDeleteAnswer(JNIEnv *env, jclass cls, jint result, jstring account)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_cluGetMembCntByCluNum(JNIEnv *env, jclass cls, jstring account)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_cluUpdateMembInfo(JNIEnv *env, jclass cls, jstring account)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_cluGetMembInfoByID(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_cluDelMembByMgr(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_cluAddMembByMgr(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_cluAuth2Memb(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_cluUpdateCluInfo(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_cluSearchCluster(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_cluGetCluInfoByID(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_cluGetMembByIndex(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_cluGetMembByCluNum(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_cluNotifyAnwser(JNIEnv *env, jclass cls, jint eventID, jstring account)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_cluGetCluSumm(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_cluGetCluByIndex(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_cluCreate(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_cluJoin(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_cluFree(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_cluExit(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_evnNoticeAnswer(JNIEnv *env, jclass cls, jint result, jstring account)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_posUpload(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_posUpSign(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_posQueryOnePos(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_posQueryAllPos(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_posQueryAreaPos(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_posQueryFriendsPos(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_posQueryOneHistroy(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_msgFileUpload(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_msgFileDownload(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_msgFileDelete(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_msgFileRename(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_msgFileStateGet(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_msgFileListGet(JNIEnv *env, jclass cls, jstring jsonData)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_lorbenix_jni_service_impl_JniFunction_msgFileEventAnswer(JNIEnv *env, jclass cls, jint eventID, jstring account)
{
	return 0;
}
