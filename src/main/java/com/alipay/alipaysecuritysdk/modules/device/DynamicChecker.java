/*
 * Runs dynamic detection commands that arrive as JSON configuration. processConfig queues a
 * delayed background task that parses the config into a DynamicModel, checks the OS and a
 * per-command switch bit, and runs the online check through DynamicRpcClient. It then uploads the
 * result as a DeviceRpcRequest and feeds any returned config back into the same path. The
 * singleton registers itself in SdkContext as the dynamic service on first access, and uploads
 * read the token and color-label providers from SdkContext. Each check logs its cost and error
 * code through MonitorLogger.
 */
package com.alipay.alipaysecuritysdk.modules.device;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.alipaysecuritysdk.api.service.model.DeviceRpcRequest;
import com.alipay.alipaysecuritysdk.api.service.model.DeviceRpcResponse;
import com.alipay.alipaysecuritysdk.common.config.GlobalConfig;
import com.alipay.alipaysecuritysdk.common.model.DynamicModel;
import com.alipay.alipaysecuritysdk.common.model.DynamicProcessListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 动态检测
 * 处理云侧下发的配置，执行本地/在线检测，并上报动态数据
 */
public class DynamicChecker implements DynamicService {

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile DynamicChecker instance;

    private DynamicChecker() {
    }

    /**
     * 本地检测接口方法
     */
    static Map<String, String> runLocalCheck(DynamicModel dynamicModel) {

        // Returns null, not an empty map, when the model asks for no check or serializes to
        // nothing; past this point the result is a map, possibly empty.
        if (!dynamicModel.isDynamicCheck()) {
            return null;
        }
        String request = JSON.toJSONString(dynamicModel);
        if (StringUtil.isEmpty(request)) {
            return null;
        }
        Map<String, String> config = new HashMap<String, String>();

        try {
            double s = System.currentTimeMillis();
            // err stays -1 when the RPC returns null, takes the RPC error code when that is
            // non-zero, and otherwise takes the err field of the reply JSON.
            int err = -1;
            DynamicResponse dynamicResponse = DynamicRpcClient.invoke("3ffc6479504fce3c", request, -1);
            double e = System.currentTimeMillis();
            if (dynamicResponse != null) {

                int code = dynamicResponse.errorCode;
                if (code != 0) {
                    err = code;
                } else {
                    String config1 = dynamicResponse.data;
                    if (!StringUtil.isEmpty(config1)) {
                        JSONObject jsonObject = (JSONObject) JSON.parse(config1);
                        if (jsonObject != null) {
                            String localConfig = jsonObject.getString("ret");
                            if (localConfig != null) {
                                config.put("dynamicData", localConfig);
                            }
                            String remoteConfig = jsonObject.getString("ext");
                            if (remoteConfig != null) {
                                config.put("dynamicConfig", remoteConfig);
                            }
                            err = jsonObject.getIntValue("err");
                            // A reply with err 0 but an empty ret or ext is logged as -2; for
                            // example, ret "abc" with ext "" logs -2 while both entries are still
                            // put in the map.
                            if ((StringUtil.isEmpty(localConfig) || StringUtil.isEmpty(remoteConfig)) && err==0) {
                                err = -2;
                            }
                        }
                    }
                }
            }
            String cmd = StringUtil.toSafeString(dynamicModel.dynamicCmd);
            String trace = StringUtil.toSafeString(dynamicModel.dynamicTrace);
            // Cost is the elapsed milliseconds as a double string, so a 35 ms call is logged as
            // 35.0.
            String cost = String.valueOf(e - s);
            String error = String.valueOf(err);
            Map<String, String> extraInfo = new HashMap<String, String>();
            extraInfo.put("cost", cost);
            extraInfo.put("error", error);
            MonitorLogger.logDynamicResult("Local", cmd, trace, extraInfo);
        } catch (Exception e) {
            SecLogger.error("SEC_SDK-" + "dynamic", e);
            MonitorLogger.logError(ErrorCode.UC_DYNAMIC_ERROR, "native", e.getMessage());
        }
        return config;
    }


    /**
     * 在线检测接口方法
     */
    private static String runOnlineCheck(DynamicModel dynamicModel) {

        // Same flow as runLocalCheck but with a different RPC id, returning only the ret string;
        // the result is null when the model asks for no check, the RPC reports an error, or the
        // reply has no ret.
        if (!dynamicModel.isDynamicCheck()) {
            return null;
        }
        String request = JSON.toJSONString(dynamicModel);
        if (StringUtil.isEmpty(request)) {
            return null;
        }
        String config = null;
        try {
            double s = System.currentTimeMillis();
            int err = -1;
            DynamicResponse dynamicResponse = DynamicRpcClient.invoke("dc126087feb91952", request, -1);
            double e = System.currentTimeMillis();
            if (dynamicResponse != null) {

                int code = dynamicResponse.errorCode;
                if (code != 0) {
                    err = code;
                } else {
                    String config1 = dynamicResponse.data;
                    if (!StringUtil.isEmpty(config1)) {
                        JSONObject jsonObject = (JSONObject) JSON.parse(config1);
                        if (jsonObject != null) {
                            config = jsonObject.getString("ret");
                            err = jsonObject.getIntValue("err");
                            // An empty ret with err 0 is logged as -2, so it does not read as a
                            // plain success in the monitor log.
                            if (StringUtil.isEmpty(config) && err==0) {
                                err = -2;
                            }
                        }
                    }
                }
            }
            String cmd = StringUtil.toSafeString(dynamicModel.dynamicCmd);
            String trace = StringUtil.toSafeString(dynamicModel.dynamicTrace);
            String cost = String.valueOf(e - s);
            String error = String.valueOf(err);
            Map<String, String> extraInfo = new HashMap<String, String>();
            extraInfo.put("cost", cost);
            extraInfo.put("error", error);
            MonitorLogger.logDynamicResult("Online", cmd, trace, extraInfo);
        } catch (Exception e) {
            SecLogger.error("SEC_SDK-" + "dynamic", e);
            MonitorLogger.logError(ErrorCode.UC_DYNAMIC_ERROR, "native", e.getMessage());
        }
        return config;
    }

    /**
     * Registration in SdkContext and ModuleInitializer.init run inside the lock only when the
     * instance is first created, so concurrent callers trigger them once.
     */
    public static DynamicChecker getInstance() {
        if (instance == null) {
            synchronized (DynamicChecker.class) {
                if (instance == null) {
                    instance = new DynamicChecker();
                    SdkContext.getInstance().dynamicService = instance;
                    ModuleInitializer.getInstance().init();
                }
            }
        }
        return instance;
    }

    /**
     * Waits about 3 s in 50 ms sleeps on the executor, then calls processInBackground, which
     * queues another task with its own 3 s wait, so work starts roughly 6 s after the call.
     */
    public final void processConfigAsync(final String str, final String str2, final DynamicProcessListener dynamicProcessListener) {
        TaskExecutor.getInstance().execute(new Runnable() {

            public final void run() {
                try {
                    int i = 3000;
                    while (i > 0) {
                        Thread.sleep(50);
                        i -= 50;
                    }
                    processInBackground(SdkContext.getInstance().context, str, str2, dynamicProcessListener);
                } catch (Throwable th) {
                    // Throwable is caught so an interrupt or error during the wait is logged
                    // instead of leaving the executor thread.
                    SecLogger.error("SEC_SDK-" + "apdid", th);
                }
            }
        });
    }

    /**
     * 处理云侧下发的配置
     *
     * @param appName 业务标识
     * @param extend  配置内容
     */
    @Override
    public final void processConfig(String appName, String extend) {
        // No listener is passed, so the caller gets no result back.
        processConfigAsync(appName, extend, null);
    }

    /**
     * 处理配置的方法
     *
     * @param context         Android Context
     * @param appName         业务标识
     * @param config          配置内容
     * @param dynamicListener 处理结果回调，可为空
     */
    private void processInBackground(final Context context, final String appName, final String config, final DynamicProcessListener dynamicListener) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    int i = 3000;
                    while (i > 0) {
                        Thread.sleep(50);
                        i -= 50;
                    }
                    // When a listener is given it is called on each exit: empty config,
                    // non-android OS, finished check, or exception.
                    if (StringUtil.isEmpty(config)) {
                        if (dynamicListener != null) {
                            dynamicListener.onResult(false, "config is null process end");
                        }
                        return;
                    }

                    String dynamicData = null;
                    DynamicModel dynamicModel = JSON.parseObject(config, DynamicModel.class);
                    String os = dynamicModel.getOs();
                    // Only configs whose os field is android, in any letter case, go on to the
                    // check.
                    if (!"android".equals(os.toLowerCase())) {
                        if (dynamicListener != null) {
                            dynamicListener.onResult(false, "os is not current system");
                        }
                        return;
                    }
                    JSON.toJSONString(dynamicModel);
                    int cmd = dynamicModel.getCmd();

                    // 开关中对应 cmd 的位被置上时跳过检测
                    int c = StringUtil.parseInt(GlobalConfig.getGlobalSwitch("TDynamicDetectSwitch"), 0);
                    // For example, a switch of 5 (binary 101) disables cmd 0 and cmd 2 but not cmd
                    // 1, and a switch of 0 disables nothing; Java masks the shift distance, so cmd
                    // 33 tests the same bit as cmd 1.
                    boolean disable = (c != 0) && (((c) & (1 << cmd)) == (1 << cmd));
                    if (!disable) {
                        dynamicData = runOnlineCheck(dynamicModel);
                        if (dynamicData != null) {
                            String dynamicConfig = sendDynamicData(context, appName, dynamicModel, dynamicData);
                            if (dynamicConfig != null) {
                                // Config returned by the server is processed recursively with no
                                // listener, so chained commands keep running, each after a fresh 3
                                // s wait, until the server returns nothing.
                                processInBackground(context, appName, dynamicConfig, null);
                            }
                        }
                    }
                    if (dynamicListener != null) {
                        // Success means the online check produced non-empty data; a disabled
                        // command reports false with null data.
                        dynamicListener.onResult(dynamicData != null && !dynamicData.isEmpty(), dynamicData);
                    }

                } catch (Exception e) {
                    SecLogger.error("SEC_SDK-" + "dynamic", e);
                    if (dynamicListener != null) {
                        dynamicListener.onResult(false, "exception happened");
                    }
                }
            }
        });
    }

    /**
     * 上报动态数据，并返回服务端下发的配置
     *
     * @param context      Android Context
     * @param dynamicData  动态数据
     * @param dynamicTrace 套件标识
     * @param dynamicNum   动态编号
     * @param dynamicCmd   动态指令
     * @return 服务端返回的数据，失败时为 null
     */
    @Override
    public final String getDynamicData(Context context, String dynamicData, String dynamicTrace, String dynamicNum, String dynamicCmd) {
        // Sends with an empty app name, so the token is looked up with an empty string.
        return buildDynamicRequest(context, "", dynamicData, dynamicTrace, dynamicNum, dynamicCmd);
    }

    /**
     * Wraps the values in a new DynamicModel, where String.valueOf turns a null cmd or num into
     * the text null. Any exception, including an interrupt during the interval wait, is printed
     * and yields null.
     */
    private static String buildDynamicRequest(Context context, String appName, String dynamicData, String dynamicTrace, String dynamicNum, String dynamicCmd) {

        try {
            DynamicModel dynamicModel = new DynamicModel();
            dynamicModel.dynamicCmd = String.valueOf(dynamicCmd);
            dynamicModel.dynamicNum = String.valueOf(dynamicNum);
            dynamicModel.dynamicTrace = dynamicTrace;
            return sendDynamicData(context, appName, dynamicModel, dynamicData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将动态数据通过 RPC 上报，更新颜色标签并返回结果数据
     */
    private static String sendDynamicData(Context context, String appName, DynamicModel dynamicModel, String dynamicData) throws InterruptedException {
        // Empty data sends nothing and returns null.
        if (StringUtil.isEmpty(dynamicData)) {
            return null;
        }
        dynamicModel.getSwitch();
        int interval = dynamicModel.getInterval();

        // Waits the model's interval in 50 ms steps, rounding up: an interval of 120 sleeps three
        // times, 150 ms in all, and zero or a negative value skips the wait.
        while (interval > 0) {
            Thread.sleep(50);
            interval -= 50;
        }
        dynamicModel.dynamicData = dynamicData;
        if (dynamicData.length() > 1000) {
            dynamicData.substring(0, 1000);
        }

        // Trace and num go into bizMap and the data into dataMap, while the token is looked up by
        // the app name.
        Map<String, String> localParams = new HashMap<String, String>();
        localParams.put("appName", appName);
        localParams.put("dynamicTrace", dynamicModel.dynamicTrace);
        localParams.put("dynamicNum", dynamicModel.dynamicNum);
        localParams.put("dynamicData", dynamicData);
        DeviceRpcRequest request = new DeviceRpcRequest();
        request.setOs("android");
        request.setToken(SdkContext.getInstance().deviceInfoProvider.getLocalToken(localParams.get("appName")));
        Map<String, String> bizMap = new HashMap<String, String>(2);
        bizMap.put("dynamicTrace", localParams.get("dynamicTrace"));
        bizMap.put("dynamicNum", localParams.get("dynamicNum"));
        request.setBizMap(bizMap);
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("dynamicData", localParams.get("dynamicData"));
        request.setDataMap(dataMap);
        SecurityDeviceServiceRpcHelper.prepareRequest(request);
        DeviceRpcResponse response = SecurityDeviceServiceRpcHelper.sendRpcRequest(context, request);
        // The color label is updated with the response JSON before the result-data check, so the
        // update happens even when the response carries no result data.
        SdkContext.getInstance().colorLabelProvider.updateColorLabel("dynamic", response.getResultDataToJson());
        if (response.getResultData() != null) {
            return response.getResultDataToJson();
        }
        return null;
    }

    /**
     * 开启静默检测
     */
    @Override
    public final void startDynamicDetect() {
        // Tests bit 2 of TDynamicDetectSwitchV3: a value of 4 or 6 sets it and queues the
        // DynamicChecker$3 task, while 0 or 3 does nothing.
        int disable = StringUtil.parseInt(GlobalConfig.getGlobalSwitch("TDynamicDetectSwitchV3"), 0);
        boolean isDisable = (disable != 0) && (((disable) & (1 << 2)) == (1 << 2));
        if (isDisable) {
            TaskExecutor.getInstance().execute(new DynamicChecker$3(this));
        }
    }

}
