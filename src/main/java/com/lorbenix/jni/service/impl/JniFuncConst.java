/*
 * Defines the numeric codes for package types and for the command words inside each package type,
 * and converts between those numbers, the enum constants and their names. ImPkgType holds the
 * top-level categories, and each ImCmd* enum holds the commands for one category. Command numbers
 * restart at 1 in every enum, so a number such as 1 can mean SECU_LOGIN_REQ or MSG_TEXT_SEND_REQ;
 * it can only be read together with its package type. In every command enum an odd value names a
 * request, and the next even value names the response with the same stem. Where a valueOf(int)
 * decoder exists, it returns the enum's 0 constant for unknown numbers instead of throwing.
 */
package com.lorbenix.jni.service.impl;

/**
 * Acts only as a namespace: it has no fields or methods of its own, and its enums are reached as
 * JniFuncConst.ImPkgType, JniFuncConst.ImCmdSecure and so on.
 */
public class JniFuncConst {

    /**
     * Apart from PKG_TYPE_UNKNOWN, each constant has a command enum of the same topic in this
     * class, with PKG_TYPE_LOG pairing with ImCmdActionLog. It offers four conversions: number to
     * constant (valueOf), constant to name text (str), name text to constant (convStr2Cmd) and
     * numeric text to name text (convStr2Str).
     */
    public enum ImPkgType {
        /**
         * Value 0 is the fallback that valueOf, str, convStr2Cmd and convStr2Str return for a
         * number outside 1..9 or an unrecognised name.
         */
        PKG_TYPE_UNKNOWN(0),
        PKG_TYPE_SECURE(1),
        PKG_TYPE_CONTACT(2),
        PKG_TYPE_MESSAGE(3),
        PKG_TYPE_CLUSTER(4),
        PKG_TYPE_VOICESYS(5),
        PKG_TYPE_POSITION(6),
        PKG_TYPE_PERSONAL(7),
        PKG_TYPE_EVENT(8),
        /**
         * Values run from 0 to 9 with no gaps. A new constant must also be added to convStr2Cmd,
         * str, convStr2Str and valueOf; otherwise those four methods treat it as PKG_TYPE_UNKNOWN.
         */
        PKG_TYPE_LOG(9);

        /**
         * The initializer 0 is always overwritten by the constructor argument, and nothing in this
         * file assigns it again, so each constant keeps the number it was declared with.
         */
        private int value = 0;

        private ImPkgType(int value) {    //    必须是private的，否则编译错误
            this.value = value;
        }

        /**
         * Returns the declared code, not ordinal(). In ImPkgType the two coincide because the
         * constants are declared 0..9 in order. They differ in other enums: ImCmdCluster starts at
         * 1 with ordinal 0, and ImCmdVoiceSys.VOIC_MEETING_GMEMB_REQ has ordinal 13 but value 17.
         */
        public int value() {
            return this.value;
        }

        /**
         * Parses a constant name back into the enum. The input must not be null, because name.equals
         * would throw NullPointerException. The match is exact and case-sensitive, so
         * "pkg_type_secure" or a name with surrounding spaces yields PKG_TYPE_UNKNOWN rather than
         * failing. "PKG_TYPE_UNKNOWN" itself also lands in the else branch and gives the same
         * result.
         */
        public static ImPkgType convStr2Cmd(String name) {
            // The literals equal the constants' name() texts. For any non-null input the result
            // therefore matches the implicit ImPkgType.valueOf(String), except that an unknown
            // name gives PKG_TYPE_UNKNOWN here where the built-in lookup throws
            // IllegalArgumentException.
            if (name.equals("PKG_TYPE_SECURE")) {
                return PKG_TYPE_SECURE;
            } else if (name.equals("PKG_TYPE_CONTACT")) {
                return PKG_TYPE_CONTACT;
            } else if (name.equals("PKG_TYPE_MESSAGE")) {
                return PKG_TYPE_MESSAGE;
            } else if (name.equals("PKG_TYPE_CLUSTER")) {
                return PKG_TYPE_CLUSTER;
            } else if (name.equals("PKG_TYPE_VOICESYS")) {
                return PKG_TYPE_VOICESYS;
            } else if (name.equals("PKG_TYPE_POSITION")) {
                return PKG_TYPE_POSITION;
            } else if (name.equals("PKG_TYPE_PERSONAL")) {
                return PKG_TYPE_PERSONAL;
            } else if (name.equals("PKG_TYPE_EVENT")) {
                return PKG_TYPE_EVENT;
            } else if (name.equals("PKG_TYPE_LOG")) {
                return PKG_TYPE_LOG;
            } else {
                return PKG_TYPE_UNKNOWN;
            }
        }

        /**
         * Chooses the text from the numeric value, not from name(), yet it yields the same text as
         * name() for all ten constants. For example, PKG_TYPE_LOG has value 9 and gives
         * "PKG_TYPE_LOG". As a result, convStr2Cmd(x.str()) returns x for every constant x,
         * including PKG_TYPE_UNKNOWN.
         */
        public String str() {
            switch (this.value) {
                case 1:
                    return "PKG_TYPE_SECURE";
                case 2:
                    return "PKG_TYPE_CONTACT";
                case 3:
                    return "PKG_TYPE_MESSAGE";
                case 4:
                    return "PKG_TYPE_CLUSTER";
                case 5:
                    return "PKG_TYPE_VOICESYS";
                case 6:
                    return "PKG_TYPE_POSITION";
                case 7:
                    return "PKG_TYPE_PERSONAL";
                case 8:
                    return "PKG_TYPE_EVENT";
                case 9:
                    return "PKG_TYPE_LOG";
                default:
                    return "PKG_TYPE_UNKNOWN";
            }
        }

        /**
         * Turns a decimal code into its name text, with the same result as
         * valueOf(Integer.parseInt(code)).str(). For example, "4" parses to 4 and yields
         * "PKG_TYPE_CLUSTER", while "0", "10" or "-3" reach the default branch and give
         * "PKG_TYPE_UNKNOWN".
         */
        public static String convStr2Str(String code) {
            // This guard has to come before parseInt, because Integer.parseInt throws
            // NumberFormatException for both null and the empty string. With the guard, those two
            // inputs map to the unknown name instead.
            if (code == null || code.length() < 1) {
                return "PKG_TYPE_UNKNOWN";
            }
            // Integer.parseInt accepts an optional leading sign, so "+4" gives "PKG_TYPE_CLUSTER".
            // Text with spaces, a decimal point, letters or a number beyond int range throws
            // NumberFormatException, and this method does not catch it.
            switch (Integer.parseInt(code)) {
                case 1:
                    return "PKG_TYPE_SECURE";
                case 2:
                    return "PKG_TYPE_CONTACT";
                case 3:
                    return "PKG_TYPE_MESSAGE";
                case 4:
                    return "PKG_TYPE_CLUSTER";
                case 5:
                    return "PKG_TYPE_VOICESYS";
                case 6:
                    return "PKG_TYPE_POSITION";
                case 7:
                    return "PKG_TYPE_PERSONAL";
                case 8:
                    return "PKG_TYPE_EVENT";
                case 9:
                    return "PKG_TYPE_LOG";
                default:
                    return "PKG_TYPE_UNKNOWN";
            }
        }

        /**
         * Overloads the compiler-generated valueOf(String) rather than replacing it. Every int
         * maps to some constant: 7 gives PKG_TYPE_PERSONAL and 42 gives PKG_TYPE_UNKNOWN. For the
         * declared codes 0..9 it is the exact inverse of value().
         */
        public static ImPkgType valueOf(int value) {
            switch (value) {
                case 1:
                    return PKG_TYPE_SECURE;
                case 2:
                    return PKG_TYPE_CONTACT;
                case 3:
                    return PKG_TYPE_MESSAGE;
                case 4:
                    return PKG_TYPE_CLUSTER;
                case 5:
                    return PKG_TYPE_VOICESYS;
                case 6:
                    return PKG_TYPE_POSITION;
                case 7:
                    return PKG_TYPE_PERSONAL;
                case 8:
                    return PKG_TYPE_EVENT;
                case 9:
                    return PKG_TYPE_LOG;
                default:
                    return PKG_TYPE_UNKNOWN;
            }
        }
    }

    ;

    //secure命令字
    public enum ImCmdSecure {
        /**
         * Commands for the secure package type, numbered 0..14 with no gaps. A response code is
         * its request code plus one; for example, SECU_LOGIN_REQ is 1 and SECU_LOGIN_RESP is 2,
         * and the same holds for the heartbeat pair 9 and 10.
         */
        SECU_UNKNOWN(0),
        SECU_LOGIN_REQ(1), /**< 登录请求*/
        SECU_LOGIN_RESP(2),
        SECU_LOGOUT_REQ(3), /**< 注销请求*/
        SECU_LOGOUT_RESP(4),
        SECU_APPLY_REQ(5), /**< 申请注册*/
        SECU_APPLY_RESP(6),
        SECU_PSWD_CHANGE_REQ(7), /**< 修改密码请求*/
        SECU_PSWD_CHANGE_RESP(8),
        SECU_HEARTBEAT_REQ(9), /**< 心跳请求*/
        SECU_HEARTBEAT_RESP(10),
        SECU_USER_REPEAT_NOTIFY_REQ(11), /**< 重复登录通知*/
        SECU_USER_REPEAT_NOTIFY_RESP(12), /**< 重复登录回应*/
        SECU_USER_STATUS_NOTIFY_REQ(13), /**< 状态通知*/
        SECU_USER_STATUS_NOTIFY_RESP(14); /**< 状态通知回应*/

        /**
         * Written only by the constructor. The initial 0 never survives construction.
         */
        private int value = 0;

        private ImCmdSecure(int value) {    //    必须是private的，否则编译错误
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        /**
         * Maps 1..14 back to their constants, so valueOf(c.value()) returns c for every constant.
         * Zero, negative numbers and anything above 14 all return SECU_UNKNOWN; for example, 15
         * gives SECU_UNKNOWN.
         */
        public static ImCmdSecure valueOf(int value) {
            switch (value) {
                case 1:
                    return SECU_LOGIN_REQ;
                case 2:
                    return SECU_LOGIN_RESP;
                case 3:
                    return SECU_LOGOUT_REQ;
                case 4:
                    return SECU_LOGOUT_RESP;
                case 5:
                    return SECU_APPLY_REQ;
                case 6:
                    return SECU_APPLY_RESP;
                case 7:
                    return SECU_PSWD_CHANGE_REQ;
                case 8:
                    return SECU_PSWD_CHANGE_RESP;
                case 9:
                    return SECU_HEARTBEAT_REQ;
                case 10:
                    return SECU_HEARTBEAT_RESP;
                case 11:
                    return SECU_USER_REPEAT_NOTIFY_REQ;
                case 12:
                    return SECU_USER_REPEAT_NOTIFY_RESP;
                case 13:
                    return SECU_USER_STATUS_NOTIFY_REQ;
                case 14:
                    return SECU_USER_STATUS_NOTIFY_RESP;
                default:
                    return SECU_UNKNOWN;
            }
        }
    }

    //contact命令字
    public enum ImCmdContact {
        /**
         * Commands for the contact package type, numbered 0..24 with no gaps. Group operations use
         * 1..10 and member operations use 11..24, and each response is its request plus one. The
         * comma after the last constant, followed by the separate semicolon, is legal Java, and
         * new constants belong before that semicolon.
         */
        CONT_UNKNOWN(0),
        CONT_GROUP_CNT_GET_REQ(1), /**< 获取联系人组个数请求*/
        CONT_GROUP_CNT_GET_RESP(2), /**< 获取联系人组个数响应*/
        CONT_GROUP_INFO_GET_REQ(3), /**< 获取联系人组信息请求*/
        CONT_GROUP_INFO_GET_RESP(4), /**< 获取联系人组信息响应*/
        CONT_GROUP_ADD_REQ(5), /**< 增加联系人组请求*/
        CONT_GROUP_ADD_RESP(6), /**< 增加联系人组回应*/
        CONT_GROUP_DEL_REQ(7), /**< 删除联系人组请求*/
        CONT_GROUP_DEL_RESP(8), /**< 删除联系人组回应*/
        CONT_GROUP_UPDATE_REQ(9), /**< 修改(联系人组名)请求*/
        CONT_GROUP_UPDATE_RESP(10), /**< 修改(联系人组名)回应*/
        CONT_MEMBER_GET_REQ(11), /**< 获取联系人个数请求*/
        CONT_MEMBER_GET_RESP(12), /**< 获取联系人个数响应*/
        CONT_MEMBER_ADD_REQ(13), /**< 增加联系人请求*/
        CONT_MEMBER_ADD_RESP(14), /**< 增加联系人回应*/
        CONT_MEMBER_DEL_REQ(15), /**< 删除联系人请求*/
        CONT_MEMBER_DEL_RESP(16), /**< 删除联系人回应*/
        CONT_MEMBER_SEL_REQ(17), /**< 根据IMID查找联系人请求*/
        CONT_MEMBER_SEL_RESP(18), /**< 根据IMID查找联系人回应*/
        CONT_MEMBER_UPDATE_REQ(19), /**< 修改联系人请求*/
        CONT_MEMBER_UPDATE_RESP(20), /**< 修改联系人回应*/
        CONT_MEMBER_MOVE_REQ(21), /**< 联系人组间移动，成员移动请求*/
        CONT_MEMBER_MOVE_RESP(22), /**< 联系人组间移动，成员移动回应*/
        CONT_MEMBER_ADDREPLY_REQ(23), /**< 好友添加回应*/
        CONT_MEMBER_ADDREPLY_RESP(24), /**< 好友添加回应*/

        ;

        /**
         * Set once per constant by the constructor and not assigned elsewhere in this file.
         */
        private int value = 0;

        private ImCmdContact(int value) {    //    必须是private的，否则编译错误
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        /**
         * Inverse of value() for 1..24. Any other int, such as 0, 25 or -1, yields CONT_UNKNOWN,
         * so callers cannot tell an unknown code apart from an explicit 0.
         */
        public static ImCmdContact valueOf(int value) {
            switch (value) {
                case 1:
                    return CONT_GROUP_CNT_GET_REQ;
                case 2:
                    return CONT_GROUP_CNT_GET_RESP;
                case 3:
                    return CONT_GROUP_INFO_GET_REQ;
                case 4:
                    return CONT_GROUP_INFO_GET_RESP;
                case 5:
                    return CONT_GROUP_ADD_REQ;
                case 6:
                    return CONT_GROUP_ADD_RESP;
                case 7:
                    return CONT_GROUP_DEL_REQ;
                case 8:
                    return CONT_GROUP_DEL_RESP;
                case 9:
                    return CONT_GROUP_UPDATE_REQ;
                case 10:
                    return CONT_GROUP_UPDATE_RESP;
                case 11:
                    return CONT_MEMBER_GET_REQ;
                case 12:
                    return CONT_MEMBER_GET_RESP;
                case 13:
                    return CONT_MEMBER_ADD_REQ;
                case 14:
                    return CONT_MEMBER_ADD_RESP;
                case 15:
                    return CONT_MEMBER_DEL_REQ;
                case 16:
                    return CONT_MEMBER_DEL_RESP;
                case 17:
                    return CONT_MEMBER_SEL_REQ;
                case 18:
                    return CONT_MEMBER_SEL_RESP;
                case 19:
                    return CONT_MEMBER_UPDATE_REQ;
                case 20:
                    return CONT_MEMBER_UPDATE_RESP;
                case 21:
                    return CONT_MEMBER_MOVE_REQ;
                case 22:
                    return CONT_MEMBER_MOVE_RESP;
                case 23:
                    return CONT_MEMBER_ADDREPLY_REQ;
                case 24:
                    return CONT_MEMBER_ADDREPLY_RESP;
                default:
                    return CONT_UNKNOWN;
            }
        }
    }

    /**
     * Commands for the cluster package type, numbered 1..36 with no zero constant, so ordinal() is
     * always value() minus one. It defines no valueOf(int), so the only built-in lookup is the
     * implicit valueOf(String) by name, which throws IllegalArgumentException for an unknown name
     * instead of falling back.
     */
    public enum ImCmdCluster {
        CLU_CREATE_REQ(1),
        CLU_CREATE_RESP(2), // 创建聚群
        CLU_CLOSE_REQ(3),
        CLU_CLOSE_RESP(4), // 解散聚群
        CLU_MEMB_ADD_BYMANAGER_REQ(5),
        CLU_MEMB_ADD_BYMANAGER_RESP(6), // 邀请成员入群
        CLU_MEMB_DEL_REQ(7),
        CLU_MEMB_DEL_RESP(8), // 踢出成员
        CLU_INFO_GET_REQ(9),
        CLU_INFO_GET_RESP(10), // 查询聚群信息
        CLU_MEMBINFO_GET_REQ(11),
        CLU_MEMBINFO_GET_RESP(12), // 查询聚群成员的信息
        CLU_INFO_MODIFY_REQ(13),
        CLU_INFO_MODIFY_RESP(14), // 修改聚群信息(聚群名)
        CLU_MEMBINFO_MODIFY_REQ(15),
        CLU_MEMBINFO_MODIFY_RESP(16), // 修改聚群成员信息(其名称)
        CLU_EVENT_REQ(17),
        CLU_EVENT_RESP(18), // 聚群消息通知
        CLU_MEMB_QUIT_REQ(19),
        CLU_MEMB_QUIT_RESP(20), // 退出聚群
        CLU_MEMB_ADD_BYONESELF_REQ(21),
        CLU_MEMB_ADD_BYONESELF_RESP(22), // 加入聚群
        CLU_MEMB_FIND_REQ(23),
        CLU_MEMB_FIND_RESP(24), // 查找聚群
        CLU_NUM_GET_BYIMID_REQ(25),
        CLU_NUM_GET_BYIMID_RESP(26), // 获取聚群个数
        CLU_INFO_GET_BYINDEX_REQ(27),
        CLU_INFO_GET_BYINDEX_RESP(28), // 获取聚群信息
        CLU_INFO_MEM_GET_BYINDEX_REQ(29),
        CLU_INFO_MEM_GET_BYINDEX_RESP(30), // 获取聚群人员信息
        CLU_MEM_NUM_GET_BYCLUID_REQ(31),
        CLU_MEM_NUM_GET_BYCLUID_RESP(32), // 获取聚群人员个数
        CLU_INFO_MEM_GET_BYCLUID_REQ(33),
        CLU_INFO_MEM_GET_BYCLUID_RESP(34), // 获取聚群人员信息
        CLU_MEMB_ADD_AUTHORITY_REQ(35),
        /**
         * The last pair, 35 and 36, follows the same rule as the others: the response code is the
         * request code plus one.
         */
        CLU_MEMB_ADD_AUTHORITY_RESP(36);
        /**
         * Holds the number passed to the constructor. value() exposes it, and it is the only
         * number-to-constant link this enum defines.
         */
        private int value = 0;

        private ImCmdCluster(int value) {    //    必须是private的，否则编译错误
            this.value = value;
        }

        public int value() {
            return this.value;
        }
    }

    //message命令字
    public enum ImCmdMessage {
        /**
         * Commands for the message package type, numbered 0..18 with no gaps. Text-message pairs
         * use 1..4 and file pairs use 5..18, and each response is its request plus one.
         */
        MSG_UNKNOWN(0),
        MSG_TEXT_SEND_REQ(1),
        MSG_TEXT_SEND_RESP(2),
        MSG_TEXT_STATUS_REQ(3),
        MSG_TEXT_STATUS_RESP(4),
        MSG_FILE_SEND_REQ(5),
        MSG_FILE_SEND_RESP(6),
        MSG_FILE_GET_REQ(7),
        MSG_FILE_GET_RESP(8),
        MSG_FILE_STATUS_REQ(9),
        MSG_FILE_STATUS_RESP(10),
        MSG_FILE_DELETE_REQ(11),
        MSG_FILE_DELETE_RESP(12),
        MSG_FILE_RENAME_REQ(13),
        MSG_FILE_RENAME_RESP(14),
        MSG_FILE_GETLIST_REQ(15),
        MSG_FILE_GETLIST_RESP(16),
        MSG_FILE_EVENT_REQ(17),
        MSG_FILE_EVENT_RESP(18);

        /**
         * Assigned once in the constructor. The 0 initializer is never observable.
         */
        private int value = 0;

        private ImCmdMessage(int value) {    //    必须是private的，否则编译错误
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        /**
         * Round-trips every constant through its value. Numbers outside 1..18 become MSG_UNKNOWN:
         * for example, 19 and 0 both give MSG_UNKNOWN.
         */
        public static ImCmdMessage valueOf(int value) {
            switch (value) {
                case 1:
                    return MSG_TEXT_SEND_REQ;
                case 2:
                    return MSG_TEXT_SEND_RESP;
                case 3:
                    return MSG_TEXT_STATUS_REQ;
                case 4:
                    return MSG_TEXT_STATUS_RESP;
                case 5:
                    return MSG_FILE_SEND_REQ;
                case 6:
                    return MSG_FILE_SEND_RESP;
                case 7:
                    return MSG_FILE_GET_REQ;
                case 8:
                    return MSG_FILE_GET_RESP;
                case 9:
                    return MSG_FILE_STATUS_REQ;
                case 10:
                    return MSG_FILE_STATUS_RESP;
                case 11:
                    return MSG_FILE_DELETE_REQ;
                case 12:
                    return MSG_FILE_DELETE_RESP;
                case 13:
                    return MSG_FILE_RENAME_REQ;
                case 14:
                    return MSG_FILE_RENAME_RESP;
                case 15:
                    return MSG_FILE_GETLIST_REQ;
                case 16:
                    return MSG_FILE_GETLIST_RESP;
                case 17:
                    return MSG_FILE_EVENT_REQ;
                case 18:
                    return MSG_FILE_EVENT_RESP;
                default:
                    return MSG_UNKNOWN;
            }
        }
    }

    //event命令字
    public enum ImCmdEvent {
        /**
         * The smallest command set, with one request/response pair (1 and 2) plus the unknown
         * fallback at 0.
         */
        EVENT_MSG_UNKNOWN(0),
        EVENT_MSG_NOTICE_REQ(1),
        EVENT_MSG_NOTICE_RESP(2);

        private int value = 0;

        private ImCmdEvent(int value) {    //    必须是private的，否则编译错误
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        /**
         * 1 and 2 map to the notice request and response, and every other int maps to
         * EVENT_MSG_UNKNOWN.
         */
        public static ImCmdEvent valueOf(int value) {
            switch (value) {
                case 1:
                    return EVENT_MSG_NOTICE_REQ;
                case 2:
                    return EVENT_MSG_NOTICE_RESP;
                default:
                    return EVENT_MSG_UNKNOWN;
            }
        }
    }

    //log命令字
    public enum ImCmdActionLog {
        /**
         * A single request/response pair for the log package type, codes 1 and 2, with
         * AC_LOG_UNKNOWN at 0.
         */
        AC_LOG_UNKNOWN(0),
        AC_LOG_REQ(1), //日志通知
        AC_LOG_RESP(2);
        private int value = 0;

        private ImCmdActionLog(int value) {    //    必须是private的，否则编译错误
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        /**
         * Any code other than 1 or 2 returns AC_LOG_UNKNOWN, so, for example, 3 does not throw.
         */
        public static ImCmdActionLog valueOf(int value) {
            switch (value) {
                case 1:
                    return AC_LOG_REQ;
                case 2:
                    return AC_LOG_RESP;
                default:
                    return AC_LOG_UNKNOWN;
            }
        }
    }

    //personal命令字
    public enum ImCmdPersonal {
        /**
         * Commands for the personal package type, numbered 0..14 with no gaps. The pairs 11/12 and
         * 13/14 follow the same request-plus-one rule as the commented pairs above them.
         */
        PERS_UNKNOWN(0), /**< 未知*/
        PERS_SIP_INFO_REQ(1), /**< 取得SIP信息请求*/
        PERS_SIP_INFO_RESP(2), /**< 取得SIP信息回应*/
        PERS_SET_PERSONAL_INFO_REQ(3), /**< 保存个性信息请求*/
        PERS_SET_PERSONAL_INFO_RESP(4), /**< 保存个性信息回应*/
        PERS_GET_PERSONAL_INFO_REQ(5), /**< 取得自己个性信息请求*/
        PERS_GET_PERSONAL_INFO_RESP(6), /**< 取得自己个性信息回应*/
        PERS_SET_PERSONAL_STATUS_REQ(7), /**< 保存个性状态请求*/
        PERS_SET_PERSONAL_STATUS_RESP(8), /**< 保存个性状态回应*/
        PERS_GET_PERSONAL_STATUS_REQ(9), /**< 取得个性状态请求*/
        PERS_GET_PERSONAL_STATUS_RESP(10), /**< 取得个性状态回应*/
        PERS_SET_PERSONAL_PWD_REQ(11),
        PERS_SET_PERSONAL_PWD_RESP(12),
        PERS_SET_PERSONAL_LOCK_REQ(13),
        PERS_SET_PERSONAL_LOCK_RESP(14);

        /**
         * Fixed per constant by the constructor.
         */
        private int value = 0;

        private ImCmdPersonal(int value) {    //    必须是private的，否则编译错误
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        /**
         * Inverse of value() for 1..14. 0 and any unlisted number return PERS_UNKNOWN.
         */
        public static ImCmdPersonal valueOf(int value) {
            switch (value) {
                case 1:
                    return PERS_SIP_INFO_REQ;
                case 2:
                    return PERS_SIP_INFO_RESP;
                case 3:
                    return PERS_SET_PERSONAL_INFO_REQ;
                case 4:
                    return PERS_SET_PERSONAL_INFO_RESP;
                case 5:
                    return PERS_GET_PERSONAL_INFO_REQ;
                case 6:
                    return PERS_GET_PERSONAL_INFO_RESP;
                case 7:
                    return PERS_SET_PERSONAL_STATUS_REQ;
                case 8:
                    return PERS_SET_PERSONAL_STATUS_RESP;
                case 9:
                    return PERS_GET_PERSONAL_STATUS_REQ;
                case 10:
                    return PERS_GET_PERSONAL_STATUS_RESP;
                case 11:
                    return PERS_SET_PERSONAL_PWD_REQ;
                case 12:
                    return PERS_SET_PERSONAL_PWD_RESP;
                case 13:
                    return PERS_SET_PERSONAL_LOCK_REQ;
                case 14:
                    return PERS_SET_PERSONAL_LOCK_RESP;
                default:
                    return PERS_UNKNOWN;
            }
        }
    }

    //position命令字
    public enum ImCmdPosition {
        /**
         * Commands for the position package type, numbered 0..16 with no gaps. Each response is
         * its request plus one; for example, POS_HISTORY_REQ is 9 and POS_HISTORY_RESP is 10.
         */
        POS_UNKNOWN(0), /**< 未知*/
        POS_UPLOAD_REQ(1), /**< 上传位置信息*/
        POS_UPLOAD_RESP(2),
        POS_QUERY_REQ(3), /**< 查询位置信息*/
        POS_QUERY_RESP(4),
        POS_DISTANCEALLLIST_REQ(5), /**< 查询距离指定点一定距离内的人员列表*/
        POS_DISTANCEALLLIST_RESP(6),
        POS_DISTANCEONELIST_REQ(7), /**< 查询距离指定点一定距离内某个号码的信息*/
        POS_DISTANCEONELIST_RESP(8),
        POS_HISTORY_REQ(9), /**< 查询历史轨迹*/
        POS_HISTORY_RESP(10),
        POS_RANGE_REQ(11), /**< 查询区域内的人员位置信息*/
        POS_RANGE_RESP(12),
        POS_ALLLIST_REQ(13), /**< 查询所有人员位置信息*/
        POS_ALLLIST_RESP(14),
        POS_UP_SIGN_REQ(15), /**< 最后一次签到*/
        POS_UP_SIGN_RESP(16);

        /**
         * Fixed per constant by the constructor.
         */
        private int value = 0;

        private ImCmdPosition(int value) {    //    必须是private的，否则编译错误
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        /**
         * Maps 1..16 back to constants, and everything else, including 0 and 17, falls to
         * POS_UNKNOWN.
         */
        public static ImCmdPosition valueOf(int value) {
            switch (value) {
                case 1:
                    return POS_UPLOAD_REQ;
                case 2:
                    return POS_UPLOAD_RESP;
                case 3:
                    return POS_QUERY_REQ;
                case 4:
                    return POS_QUERY_RESP;
                case 5:
                    return POS_DISTANCEALLLIST_REQ;
                case 6:
                    return POS_DISTANCEALLLIST_RESP;
                case 7:
                    return POS_DISTANCEONELIST_REQ;
                case 8:
                    return POS_DISTANCEONELIST_RESP;
                case 9:
                    return POS_HISTORY_REQ;
                case 10:
                    return POS_HISTORY_RESP;
                case 11:
                    return POS_RANGE_REQ;
                case 12:
                    return POS_RANGE_RESP;
                case 13:
                    return POS_ALLLIST_REQ;
                case 14:
                    return POS_ALLLIST_RESP;
                case 15:
                    return POS_UP_SIGN_REQ;
                case 16:
                    return POS_UP_SIGN_RESP;
                default:
                    return POS_UNKNOWN;
            }
        }
    }

    //voice sys命令字
    public enum ImCmdVoiceSys {
        /**
         * Voice-system commands. Unlike the other command enums, the codes skip 13..16: after
         * SUBPIC at 11/12 the next pair is 17/18. From VOIC_MEETING_GMEMB_REQ on, ordinal() and
         * value() therefore differ; that constant has ordinal 13 but value 17.
         */
        VOIC_UNKNOWN(0), /**< 未知*/
        VOIC_MEETING_CREATE_REQ(1), /**< 创建会议*/
        VOIC_MEETING_CREATE_RESP(2), /**< 创建结果返回*/
        VOIC_MEETING_OVER_REQ(3), /**< 结束会议*/
        VOIC_MEETING_OVER_RESP(4), /**< 结束会议结果返回*/
        VOIC_MEETING_INVITE_REQ(5), /**< 邀请*/
        VOIC_MEETING_INVITE_RESP(6), /**< 邀请结果返回*/
        VOIC_MEETING_KICK_REQ(7), /**< 踢人*/
        VOIC_MEETING_KICK_RESP(8), /**< 踢人结果返回*/
        VOIC_MEETING_MUTE_REQ(9), /**< 禁言*/
        VOIC_MEETING_MUTE_RESP(10), /**< 禁言结果返回*/
        VOIC_MEETING_SUBPIC_REQ(11), /**< 订阅*/
        VOIC_MEETING_SUBPIC_RESP(12), /**< 订阅结果返回*/
        /**
         * Codes resume at 17. No constant in this enum uses 13, 14, 15 or 16.
         */
        VOIC_MEETING_GMEMB_REQ(17), /**< 获取会议成员信息*/
        VOIC_MEETING_GMEMB_RESP(18), /**< 获取会议成员信息*/
        VOIC_MEETING_STATUSNOTICE_REQ(19),/**< 会议状态通知*/
        VOIC_MEETING_STATUSNOTICE_RESP(20);

        /**
         * Set once by the constructor. Because of the gap in codes, this value, not ordinal(),
         * must be used for conversion.
         */
        private int value = 0;

        private ImCmdVoiceSys(int value) {    //    必须是private的，否则编译错误
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        /**
         * Has cases only for the codes actually declared. For example, 17 gives
         * VOIC_MEETING_GMEMB_REQ, while 14, which lies in the unused range, falls to VOIC_UNKNOWN
         * like any other unlisted number. valueOf(c.value()) returns c for every constant.
         */
        public static ImCmdVoiceSys valueOf(int value) {
            switch (value) {
                case 1:
                    return VOIC_MEETING_CREATE_REQ;
                case 2:
                    return VOIC_MEETING_CREATE_RESP;
                case 3:
                    return VOIC_MEETING_OVER_REQ;
                case 4:
                    return VOIC_MEETING_OVER_RESP;
                case 5:
                    return VOIC_MEETING_INVITE_REQ;
                case 6:
                    return VOIC_MEETING_INVITE_RESP;
                case 7:
                    return VOIC_MEETING_KICK_REQ;
                case 8:
                    return VOIC_MEETING_KICK_RESP;
                case 9:
                    return VOIC_MEETING_MUTE_REQ;
                case 10:
                    return VOIC_MEETING_MUTE_RESP;
                case 11:
                    return VOIC_MEETING_SUBPIC_REQ;
                case 12:
                    return VOIC_MEETING_SUBPIC_RESP;
                case 17:
                    return VOIC_MEETING_GMEMB_REQ;
                case 18:
                    return VOIC_MEETING_GMEMB_RESP;
                case 19:
                    return VOIC_MEETING_STATUSNOTICE_REQ;
                case 20:
                    return VOIC_MEETING_STATUSNOTICE_RESP;
                default:
                    return VOIC_UNKNOWN;
            }
        }
    }
}
