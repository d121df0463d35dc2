/*
 * Holds the app's server endpoint paths and builds the JSON command messages sent over the chat
 * socket. The base URL and the socket URL can be overridden by system properties, and the socket
 * URL falls back to the base URL. Each builder puts a command code string under "cmd" and, for
 * most commands, a nested JSON object of parameters under "param", converting both through
 * FastJsonUtils.postJson. The builders keep no state of their own. msgNumForPC and exitLogin read
 * the current user id from MyApplication.UserPF at call time.
 */
package com.obveria.flamingocustomer.app;

import com.obveria.flamingocustomer.entity.chat.VoiceMessageBean;
import com.obveria.flamingocustomer.utils.FastJsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *
 * 描述：常量类
 */
public class AppConst {
    /** 云平台正式环境*/
    public static final boolean
            IS_DEBUG=false;
    /**
     * System.getProperty returns the fallback address when the property is unset. That value then
     * also becomes SOCKET_URL's fallback.
     */
    public static final String MAIN_URL= System.getProperty("app.main.url", "https://api.crm-app.example");
    /** socket.io address; the same server unless set apart. */
    public static final String SOCKET_URL = System.getProperty("app.socket.url", MAIN_URL);
    /**
     * Entries starting with "/" are paths. VISITORS_URL, PRIVACY_URL and SERVER_URL below are full
     * addresses instead.
     */
    public static final String
            VOICE_UPLOAD="/company/company/voiceUpload",//语音上传
            SELECTREMIND="/user/remind/selectRemind",
            LOGINPCANDPHONE= "/user/api/loginPcAndPhone",//app扫码登录
            AUTHAUTHENTICATIONNEW="/authority/auth/authentication",
            SELECT_MY_AUTH ="/customer/customerGroup/selectMyAuth",//app团队权限
            SELECTROBOTCHAT= "/visitor/robotchatRecord/selectRobotChat",
            APPSELECTALLREPLY="/user/setting/appSelectAllReply",
            APPUPDATESTAFF="/user/setting/appUpdateStaff",//设置个性签名
            QUERYBYSTAFF=  "/authority/versionAuthority/queryMenuAuth",//权限二级
            QUERYSECTIONBYSTAFF= "/authority/versionAuthority/querySectionAuth",//权限一级--功能限制
            ISPROBATIONPERIOD="/user/manage/isProbationPeriod",//试用期是否到期
            PERSONALIMAGE="/user/setting/personalImage",//编辑员工信息接口
            DELETECLIENTREVIEW="/customer/clientReview/deleteClientReview",//删除评价记录接口
            GETCUSTOMERLABLELIST="/customer/customerLable/getCustomerLableList",
            SELECTLEAVEMSG="/visitor/visitor/selectLeaveMsg",
            AUTHENTICATIONNEW="/user/api/authentication",//新登录
            SAVECLUEANDCUSTOMER="/customer/customer/saveClueAndCustomer",//提交客户信息接口
            SELECTCUSTOMERBYVISITORID="/customer/customer/selectCustomerByVisitorId",//根据访客ID查询线索
            SAVECUSTOMERTYPE="/customer/customer/saveCustomerType",//保存成交周期
            CHANGECUSTOMERBYVISITORID="/customer/customer/saveCustomerByVisitorId",//将访客变更为客户接口
            SAVELOG="/company/operationLog/saveLog",//可说和拨号埋点

    REGISTERNEWTYPE="/company/companyReg/registerNewType",
            GETALLMESSAGE = "/visitor/robotchatRecord/getAllMessage",    //机器人对话记录查询
            ISSHOWBUTTON = "/customer/customer/isShowButton",    //是否展示按钮
            SELECTTIKTOKMESSAGERECORD = "/visitor/thirdChatRecord/selectTiktokMessageRecord",    //抖音对话记录查询
            SELECTCOMPANYNAMEBYRAND = "/company/certification/selectCompanyNameByRand",    //企业名称
            GET_SEND_CARD_LIST = "/company/styleCard/getStyleCardList",    //搜索发送卡片列表
            DROPGUESTORCLUEE = "/customer/customer/dropGuestOrClue",    //转移到我的
            LOCKCONTACT = "/cs-im-service/lockContact/lockContact",    //锁定访客
            UNLOCKCONTACT = "/cs-im-service/lockContact/unlockContact",    //解锁访客
            SELECTISBLACKLISTTOSHOW = "/visitor/blacklist/selectIsBlacklistToShow",    //判断是否预警之访客名单
            APPVISITORLIST = "/visitor/visitor/appVisitorList",    //历史访客列表
            SAVEBLACKLIST = "/visitor/blacklist/saveBlacklist",    //加入黑名单
            GETVISITORSETTING = "/company/company/getVisitorSetting",    //获取配置信息
            GETCAPTURERAND = "/company/companyReg/getCaptureRand",    //企业自定义验证码
            GETCAPTURE = "/company/companyReg/getCapture",    //获取验证码
            SENDMESSAGE = "/company/shortMessage/sendMessage",    //验证码
            FILEUPLOAD = "/company/company/fileUpload",//文件上传
            VISITORS_URL = "https://www.crm-app.example",    //官网地址
            PRIVACY_URL = "https://app.crm-app.example/yinsi.html",    //隐私政策
            SERVER_URL = "https://app.crm-app.example/ceshi/index.html",//server
    IMAGEUPLOAD = "/company/company/imageUpload",
            //客户相关
    DELETEBLACKLISTAPP = "/visitor/blacklist/deleteBlacklistApp",    //删除黑名单
            SELECTCUSTOMER = "/customer/customer/selectCustomer",//客户列表
            SELECTCLUE = "/customer/customer/selectClue",//线索列表
            SELECTCUSTOMERBYCUSTOMERID = "/customer/customer/selectCustomerByCustomerId",//根据客户ID查询线索
            DELETECUSTOMER = "/customer/customer/deleteCustomer",
            SELECTUSERLISTTOWORKORDER = "/user/manage/selectUserListToWorkOrder",//获取用户
            UPDATEREMIND = "/user/remind/updateRemind",//设置提醒提你
            QUERYAPPSTYLECODE = "/company/style/queryAppStyleCode",//拨打电话需要的callid
            UPDATEFOLLOWUPTYPE = "/customer/customer/updateFollowUpType",
            SELECTCLUEPUBLIC = "/customer/customer/selectCluePublicList",//公海线索列表
            SELECTCLUEOWN = "/customer/customer/selectOwnClue",//我的线索列表
            SELECTCUSTOMERPUBLIC = "/customer/customer/selectPublicCustomers",//公海客户列表
            SELECTCUSTOMEROWN = "/customer/customer/selectAppCustomerOwn",//我的客户列表
            FILTRATE_TAG_LIST = "/customer/customerLableNew/selectCustomerLable",//选择标签列表手机端
            ADD_TAG_LIST = "/customer/customerLableNew/useLableListApp",//使用标签列表手机端
            SELECTCLIENTREVIEWBYID = "/customer/clientReview/selectClientReviewById",//根据ID查询评价详情
            SELECTCLIENTREVIEWLIST = "/customer/clientReview/selectClientReviewList",//查询评价记录列表
            GETVISITORMONITORINGLIST = "/visitor/visitor/appVisitorMonitoringList",//行为监控
            GETGUIDANCECHATEXIST = "/visitor/toVisitor/getGuidanceChatExist",//行为偏好
            QUERYVISITORLIST = "/visitor/visitor/queryVisitorListNew",//工作台访客列表
            QUERYVERSIONS = "/user/api/queryVersions",//获取最新版本
            LOGINAFTERAUTHENTICATION = "/user/api/loginAfterAuthentication",//手机验证码登录
            CANDELIMAGEUPLOAD = "/company/company/canDelImageUpload",//删除文件
            PHONEFORGETPASSWORD = "/user/api/phoneForgetPassword",//验证码重置密码
            SENDEMAIL = "/user/api/sendEmail",//发邮箱验证码
            GET_VERTION = "/company/companyMessage/getVertion",//获取升级信息
            GET = "/visitor/visitor/get";//获取访客信息


    /**
     * Requests command "21" with isNeedLockSort set to 1. The parameter map is converted to a JSON
     * object before being nested, so "param" holds an object and not a map.
     */
    public static JSONObject getMsgList(){
        Map<String, Object> map=new HashMap<>();
        Map<String, Object> map1=new HashMap<>();
        map1.put("isNeedLockSort",1);
        map.put("cmd","21");
        map.put("param",FastJsonUtils.postJson(map1));
        return FastJsonUtils.postJson(map);
    }

    /**
     * 获取在线状态
     */
    public static JSONObject getOnLineStatus(){
        // Command "45" carries no "param" key at all, unlike the builders that take arguments.
        Map<String, Object> map=new HashMap<>();
        map.put("cmd","45");
        return FastJsonUtils.postJson(map);
    }

    /**
     * 设置在线状态
     */
    public static JSONObject setOnLineStatus(String status){
        // The status string is sent as ctype exactly as given, with no checking of its value.
        Map<String, Object> map=new HashMap<>();
        Map<String, Object> map1=new HashMap<>();
        map1.put("ctype",status);
        map.put("cmd","42");
        map.put("param",FastJsonUtils.postJson(map1));
        return FastJsonUtils.postJson(map);
    }

    /**
     * 确认接入访客
     */
    public static JSONObject mandatoryDialog(String siteId){
        // The site id is sent under the lowercase key "siteid".
        Map<String, Object> map=new HashMap<>();
        Map<String, Object> map1=new HashMap<>();
        map1.put("siteid",siteId);
        map.put("cmd","56");
        map.put("param",FastJsonUtils.postJson(map1));
        return FastJsonUtils.postJson(map);
    }

    /**
     * 获取消息数量
     */
    public static JSONObject msgNum(){
        // Like getOnLineStatus, command "32" is sent with only its code and no parameters.
        Map<String, Object> map=new HashMap<>();
        map.put("cmd","32");
        return FastJsonUtils.postJson(map);
    }

    /**
     * pc和app互通机制 获取未读消息数
     */
    public static JSONObject msgNumForPC(String visitorId){
        Map<String, Object> map=new HashMap<>();
        Map<String, Object> map1=new HashMap<>();
        // The user id is read from stored preferences each time this runs, so it reflects whoever
        // is logged in at that moment.
        map1.put("userId", MyApplication.UserPF.readUserId());
        map1.put("visitorId",visitorId);
        map.put("cmd","83");
        map.put("param",FastJsonUtils.postJson(map1));
        return FastJsonUtils.postJson(map);
    }

    /**
     * 退出登录
     */
    public static JSONObject exitLogin(){
        Map<String, Object> map=new HashMap<>();
        Map<String, Object> map1=new HashMap<>();
        map1.put("isAppLogout",1);
        // The key is siteid, but the value is the current user id, read the same way as in
        // msgNumForPC.
        map1.put("siteid",MyApplication.UserPF.readUserId());
        map.put("cmd","903");
        map.put("param",FastJsonUtils.postJson(map1));
        return FastJsonUtils.postJson(map);
    }

    public static JSONObject transferList(String usename,int pageNum){
        Map<String, Object> map=new HashMap<>();
        Map<String, Object> map1=new HashMap<>();
        map1.put("username", usename);
        map1.put("pagenum",pageNum);
        // The page size is fixed at 15, and pageNum is passed through unchanged, so the caller
        // owns the paging count.
        map1.put("pagesize",15);
        map.put("cmd","25");
        map.put("param",FastJsonUtils.postJson(map1));
        return FastJsonUtils.postJson(map);
    }

    public static JSONObject transfer(String roomId,String toId){
        Map<String, Object> map=new HashMap<>();
        Map<String, Object> map1=new HashMap<>();
        // The room id and the target id go out under the keys roomid and toId, with their casing
        // as written.
        map1.put("roomid", roomId);
        map1.put("toId",toId);
        map.put("cmd","52");
        map.put("param",FastJsonUtils.postJson(map1));
        return FastJsonUtils.postJson(map);
    }

    public static JSONObject readMsg(String mid){
        Map<String, Object> map=new HashMap<>();
        Map<String, Object> map1=new HashMap<>();
        // readMsg and sendRecall build the same {mid} parameter and differ only in command code,
        // "71" against "46".
        map1.put("mid", mid);
        map.put("cmd","71");
        map.put("param",FastJsonUtils.postJson(map1));
        return FastJsonUtils.postJson(map);
    }

    public static JSONObject sendRecall(String mid){
        Map<String, Object> map=new HashMap<>();
        Map<String, Object> map1=new HashMap<>();
        map1.put("mid", mid);
        map.put("cmd","46");
        map.put("param",FastJsonUtils.postJson(map1));
        return FastJsonUtils.postJson(map);
    }

    public static JSONObject delMsgList(String type,String disid,String id){
        Map<String, Object> map=new HashMap<>();
        Map<String, Object> map1=new HashMap<>();
        // The caller's type string is sent as tousertype. The send builders below instead fix
        // tousertype at 0.
        map1.put("tousertype", type);
        map1.put("disid",disid);
        map1.put("id",id);
        map.put("cmd","55");
        map.put("param",FastJsonUtils.postJson(map1));
        return FastJsonUtils.postJson(map);
    }

    /**
     *获取对话框消息记录
     */
    public static JSONObject getChatHistoryMsg(String sessionID,String toId,String pageId){
        Map<String, Object> map=new HashMap<>();
        Map<String, Object> map1=new HashMap<>();
        map1.put("toId", toId);
        map1.put("sessionId", sessionID);
        // History requests always use tousertype 0, desc -1 and isPage 1. Only the session, target
        // and page_id vary per call.
        map1.put("tousertype", 0);
        map1.put("desc", -1);
        map1.put("isPage", 1);
        map1.put("page_id", pageId);//序号
        // Fixed at 20 messages per page. page_id is passed on as the caller's string and is not
        // parsed here.
        map1.put("page_size", 20);//每页条数
        map.put("cmd","23");
        map.put("param",FastJsonUtils.postJson(map1));
        return FastJsonUtils.postJson(map);
    }

    /**
     * 发送消息
     */
    public static JSONObject sendMsg(String toId, String msg, int fileType,long progressId,String timeCode){
        Map<String, Object> map=new HashMap<>();
        Map<String, Object> map1=new HashMap<>();
        map1.put("toId",toId);
        map1.put("tousertype",0);
        map1.put("msg", msg);
        map1.put("filetype", fileType);
        // isPc 2 is sent by sendMsg and sendVoiceMsg, but sendFileMsg leaves it out.
        map1.put("isPc", 2);
        map1.put("timeCode", timeCode);//默认为空，用于发送消息时，关联本地消息与推送返回的消息，进行本地消息的替换
        map1.put("progressId",progressId);
        // Command "1" is shared by text, file and voice sends. They differ only in filetype and in
        // what msg contains.
        map.put("cmd","1");
        map.put("param",FastJsonUtils.postJson(map1));
        return FastJsonUtils.postJson(map);
    }
    public static JSONObject sendFileMsg(String toId,String imgUrl,String fileName,String fileSize,int fileType,long progressId){
        Map<String, Object> map=new HashMap<>();
        Map<String, Object> map1=new HashMap<>();
        // The file's name, size and URL are nested into msg as JSON text and not as a JSON object.
        Map<String, Object> map2=new HashMap<>();
        map2.put("fileName",fileName);
        map2.put("fileSize",fileSize);
        map2.put("fileUrl",imgUrl);
        map1.put("toId",toId);
        map1.put("progressId",progressId);
        map1.put("tousertype",0);
        // Concatenating with an empty string turns the JSON object into its text form, so msg is a
        // string like the other send builders produce.
        map1.put("msg", ""+FastJsonUtils.postJson(map2));
        map1.put("filetype", fileType);
        map.put("cmd","1");
        map.put("param",FastJsonUtils.postJson(map1));
        return FastJsonUtils.postJson(map);
    }

    /**
     * 发送语音消息
     * @param secondTime  录音的时间
     */
    public static JSONObject sendVoiceMsg(String toId,String url,int secondTime,long progressId){
        Map<String, Object> map=new HashMap<>();
        Map<String, Object> map1=new HashMap<>();
        // The voice duration and URL travel inside msg as a JSON string serialized from
        // VoiceMessageBean.
        VoiceMessageBean voiceMessageBean = new VoiceMessageBean();
        voiceMessageBean.setVoiceTime(secondTime);
        voiceMessageBean.setVoiceUrl(url);
        // The new voice message is marked unheard with the string "0", not a number.
        voiceMessageBean.setIsListen("0");
        map1.put("toId",toId);
        map1.put("tousertype",0);
        map1.put("progressId",progressId);
        map1.put("msg", FastJsonUtils.toJSONString(voiceMessageBean));
        // The voice message type is fixed at filetype 13, whereas text and file sends take
        // filetype from the caller.
        map1.put("filetype", 13);
        map1.put("isPc", 2);
        map.put("cmd","1");
        map.put("param",FastJsonUtils.postJson(map1));
        return FastJsonUtils.postJson(map);
    }

    /**
     * 发送保护卡消息
     */
    public static JSONObject sendSuoyaoInfo(String pushId){
        Map<String, Object> map=new HashMap<>();
        Map<String, Object> map1=new HashMap<>();
        // sendSuoyaoInfo and sendEvaluateInfo both send only the push id, as "pushid", and differ
        // only in command code, "77" against "69".
        map1.put("pushid",pushId);
        map.put("cmd","77");
        map.put("param",FastJsonUtils.postJson(map1));
        return FastJsonUtils.postJson(map);
    }

    /**
     * 发送评价信息
     */
    public static JSONObject sendEvaluateInfo(String pushId){
        Map<String, Object> map=new HashMap<>();
        Map<String, Object> map1=new HashMap<>();
        map1.put("pushid",pushId);
        map.put("cmd","69");
        map.put("param",FastJsonUtils.postJson(map1));
        return FastJsonUtils.postJson(map);
    }


    /**
     *输入状态上传
     */
    public static JSONObject sendInputType(String visitorId,String msg){
        Map<String, Object> map=new HashMap<>();
        Map<String, Object> map1=new HashMap<>();
        map1.put("visitorId",visitorId);
        // The typing flag is whatever string the caller passes in msg, sent under isInputting
        // together with the visitor id.
        map1.put("isInputting",msg);
        map.put("cmd","53");
        map.put("param",FastJsonUtils.postJson(map1));
        return FastJsonUtils.postJson(map);
    }

}
