/*
 * Declares the app's server endpoints as a Retrofit interface: each abstract method describes one
 * HTTP request, and Retrofit builds the implementation that turns a call into an RxJava
 * Observable. Nearly every method returns the raw ResponseBody and leaves parsing to the caller;
 * UserSignIn is the only one that asks for a converted BaseEntity<UserDataBean>. Requests take
 * four shapes: form posts built from @Field or @FieldMap, GET queries from @Query or @QueryMap,
 * path templates filled by @Path, and one multipart upload. downloadFile takes a full address
 * through @Url and is @Streaming, so the body is read from the network as it is consumed rather
 * than held in memory first.
 */
package com.alranex.powerpms.tool.retrofithttp;

import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.UserDataBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * Interface fields are implicitly static and final. This value is read once, when ApiService
     * is first initialised, from whatever site info the current user holds at that moment. A later
     * change of site is not reflected here, so code that needs the current address should read the
     * site info again. Before the first sign-in no site is stored, and it is empty.
     */
    String baseUrl = AppCurrentUser.getInstance().getSiteInfo() == null ? "" : AppCurrentUser.getInstance().getSiteInfo().getSiteUrl();


    /*
     * 上传文件
     */
    @Multipart
    @POST("PowerPlat/Control/File.ashx")
    Observable<ResponseBody> uploadFile(@Part List<MultipartBody.Part> acceptanceFileReqBody);


    /*
     * 下载文件  */
    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String url);

    /*
     * 获取运行时配置列表  */
    @GET("/Account/GetConfigRunTimeList/{configTypeName}")
    Observable<ResponseBody> showDoor(@Path("configTypeName") String configtypename);

    /*
     *  登录接口  */
    @FormUrlEncoded
    @POST("APPAccount/ValidUserResource")
    Observable<BaseEntity<UserDataBean>> UserSignIn(@Field("userName") String UserName, @Field("password") String PassWord, @Field("language") String Language);

    //    得到约束权限的按钮
    @GET("APPAccount/ValidButoonResource")
    Observable<ResponseBody> getTabBar(@QueryMap Map<String, String> map);

    //    得到 upms 网址
    @GET("APPAccount/AppSiteInfo")
    Observable<ResponseBody> getSiteInfo();

    //    得到站点编码
    @GET("APPAccount/GetSiteCode")
    Observable<ResponseBody> GetSiteCode();


    //   取得项目列表
    @FormUrlEncoded
    @POST("APPAccount/GetProject")
    Observable<ResponseBody> getProject(@FieldMap Map<String, String> map);

    /*
     *切换项目  */
    @GET("WebCenter/SwitchEpsProject/{ProjectEpsId}")
    Observable<ResponseBody> SwitchEpsProject(@Path("ProjectEpsId") String ProjectEpsId);

    /*
     *得到 PMS 的版本  */
    @GET("/Plan/GetPPEVersion")
    Observable<ResponseBody> getPPEVersion();


    /*
     *得到 WPMS 的 Menu 网页数据 */
    @GET("WebCenter/MenuEpsJson/menu")
    Observable<ResponseBody> getHtmlMenu();


    //    获取计划任务日历
    @FormUrlEncoded
    @POST("Plan/GetPlanTaskCalendarsForApp")
    Observable<ResponseBody> GetPlanTaskCalendars(@Field("plan_guid") String plan_guid);


    //    获取动态表单 moren
    @GET("Form/Init/{formId}/edit/{KeyValue}")
    Observable<ResponseBody> FormInit(@Path("formId") String formId, @Path("KeyValue") String KeyValue);

    //    获取动态表单
    @FormUrlEncoded
    @POST("Form/FormLoad")
    Observable<ResponseBody> FormLoad(@FieldMap Map<String, String> map);

    //    获取评论列表
    @FormUrlEncoded
    @POST("Form/GetComment")
    Observable<ResponseBody> GetCommentList(@FieldMap Map<String, String> map);

    //    发表评论
    @FormUrlEncoded
    @POST("Form/PostComment")
    Observable<ResponseBody> PostComment(@FieldMap Map<String, String> map);

    //    保存动态表单
    @FormUrlEncoded
    @POST("Form/SaveWebForm")
    Observable<ResponseBody> SaveWebForm(@FieldMap Map<String, String> map);

    //    获取单据附件
    @FormUrlEncoded
    @POST("Form/GetDocFiles")
    Observable<ResponseBody> GetDocFiles(@FieldMap Map<String, Object> map);

    //    获取消息数量
    @FormUrlEncoded
    @POST("APPAccount/GetMessageCount")
    Observable<ResponseBody> GetMessageCount(@FieldMap Map<String, String> map);

    //    活动接收
    @POST("APPAccount/SubmitTaskFeedBackToTask")
    Observable<ResponseBody> SubmitTaskFeedBackToTask(@Query("taskfeedbackId") String taskfeedbackId);

    //    切换语言
    @FormUrlEncoded
    @POST("APPAccount/ChangeLanguage")
    Observable<ResponseBody> changeLanguage(@Field("sessionid") String sessionid, @Field("language") String language);

    //    更新人员信息
    @FormUrlEncoded
    @POST("APPAccount/AppUpdateHumanInfo")
    Observable<ResponseBody> AppUpdateHumanInfo(@Field("sessionid") String sessionid, @Field("humanid") String humanid, @Field("humaninfo") String humaninfo);

    //    获取计划的页面信息（投标，WBS 设计，年进度计划，月进度计划等）
    @FormUrlEncoded
    @POST("/Plan/WizardPlanData")
    Observable<ResponseBody> GetPlanViewList(@FieldMap Map<String, String> map);


    //    获取计划日历
    @FormUrlEncoded
    @POST("APPAccount/GetPlanCalendar")
    Observable<ResponseBody> GetPlanCalendar(@Field("PlanId") String PlanId);

    //    获取计划进度
    @FormUrlEncoded
    @POST("/APPAccount/GetV_PS_PlN_PlanOverallProgress")
    Observable<ResponseBody> GetPlanOverallProgress(@FieldMap Map<String, String> map);

    //    获取项目概况-项目概览
    @FormUrlEncoded
    @POST("APPAccount/GetProjectDetail")
    Observable<ResponseBody> GetProjectDetail(@FieldMap Map<String, String> map);

    //    获取项目概况-质量管理
    @FormUrlEncoded
    @POST("APPAccount/GetQualityDetail")
    Observable<ResponseBody> GetQualityDetail(@FieldMap Map<String, String> map);


    //    获取任务详情
    @FormUrlEncoded
    @POST("Plan/GetTaskDetails")
    Observable<ResponseBody> GetTaskDetails(@FieldMap Map<String, String> map);

    //    获取用户列表
    @GET("APPAccount/APPGetUser")
    Observable<ResponseBody> GetUserList(@QueryMap Map<String, String> map);


    //    获取或初始化流程
    @FormUrlEncoded
    @POST("APPAccount/GetOrInitProc")
    Observable<ResponseBody> GetOrInitProc(@FieldMap Map<String, String> map);

    //    开始填写进度反馈
    @FormUrlEncoded
    @POST("Plan/InitProgressFeedBack")
    Observable<ResponseBody> InitProgressFeedBack(@FieldMap Map<String, String> map);

    //    获取或初始化资源
    @FormUrlEncoded
    @POST("APPAccount/GetOrInitRsrc")
    Observable<ResponseBody> GetOrInitRsrc(@FieldMap Map<String, String> map);

    //    获取 EPS
    @FormUrlEncoded
    @POST("APPAccount/GetEPS")
    Observable<ResponseBody> GetEPS(@FieldMap Map<String, String> map);

    //    根据计划 id 和任务 id 获取单个任务
    @FormUrlEncoded
    @POST("APPAccount/GetOneTask")
    Observable<ResponseBody> GetOneTask(@Field("plan_guid") String planGuid, @Field("task_guid") String taskId);

    //    获取甘特图任务树
    @FormUrlEncoded
    @POST("/APPAccount/GettGanttTaskTree")
    Observable<ResponseBody> GetGanttTaskTree(@FieldMap Map<String, String> map);

    //    获取甘特图任务树（扩展）
    @FormUrlEncoded
    @POST("/APPAccount/GettGanttTaskTreeEx")
    Observable<ResponseBody> GetGanttTaskTreeEx(@FieldMap Map<String, String> map);

    //    更新 sessionid
    @GET("APPAccount/APPSessionIsValidate")
    Observable<ResponseBody> ResetSession(@Query("sessionid") String SessionId, @Query("usercode") String UserCode, @Query("password") String PassWord, @Query("epsprojid") String EpsProjId, @Query("language") String Language);


    /*
     *获取单位列表  */
    @GET("/Data/JBaseData/BD_Unit")
    Observable<ResponseBody> getUnitList();

    /*
     *获取网页的数据表格  */
    @FormUrlEncoded
    @POST("Form/GridPageLoad")
    Observable<ResponseBody> GridPageLoad(@FieldMap Map<String, Object> map);

}
