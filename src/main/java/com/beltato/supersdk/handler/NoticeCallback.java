/*
 * Handles the response to a notice request. It parses the JSON with Jackson, and when the code is
 * 1 and the signature verifies, it decrypts the data into an array of notices and acts on each by
 * its shadetype. Type "1" shows a NotifyDialog and records in LoginManager whether it can be
 * closed; type "2" is passed to LoginManager; other types are only logged. onFlowFinished runs
 * once after the response is handled, whether it failed, was rejected or threw, so subclasses can
 * continue from there.
 */
package com.beltato.supersdk.handler;

import android.content.Context;

import com.beltato.log.LogUtil;
import com.beltato.supersdk.components.LoginManager;
import com.beltato.supersdk.components.SuperApiClient;
import com.beltato.supersdk.dialog.NotifyDialog;
import com.beltato.supersdk.model.response.NotifyInfo;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.net.NetUtil;

import java.util.ArrayList;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class NoticeCallback implements NetUtil.HttpCallback {

    private Context mContext = null;

    public NoticeCallback(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onHttpResult(int code, String reString) {
        if (code != 200) {
            LogUtil.e("checkgame", code + "请求失败:" + reString);
            onFlowFinished();
        } else {
            LogUtil.d("checkgame", "请求成功:" + reString);
            ObjectMapper mapper = new ObjectMapper();
            LogUtil.d("checkgame", "服务器返回：　" + reString);

            try {
                // A null response string makes getBytes throw inside the try. It is caught and the
                // flow still finishes.
                ResultWrapper wrapper = mapper.readValue(reString.getBytes(), ResultWrapper.class);
                // The code is checked first, so the signature is verified only for code 1. A null
                // code throws while unboxing, which is caught below.
                if (wrapper.getCode() == 1 && SuperApiClient.verifySuperSignature(wrapper, mContext)) {

                    // Null data throws here, so no notices are handled but onFlowFinished still
                    // runs.
                    String data = DesUtil.decode(wrapper.getData().toString().trim());

                    LogUtil.d("checkgame", "解析data：　" + data);
                    JSONArray array = new JSONArray(data);
                    ArrayList<NotifyInfo> notifyInfos = new ArrayList<>();

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        NotifyInfo notifyInfo = new NotifyInfo();
                        // Only the exact value "1" makes the notice closable; for example, "0"
                        // does not.
                        notifyInfo.setCanClose("1".equals(obj.getString("close")));
                        notifyInfo.setContent(obj.getString("scontent"));
                        // shade is optional and defaults to 0, but the other keys are required. A
                        // missing key throws, which stops the remaining notices, while earlier
                        // ones have already been acted on.
                        notifyInfo.setShade(obj.optInt("shade",0));
                        notifyInfo.setTitle(obj.getString("stitle"));
                        notifyInfo.setType(obj.getString("shadetype"));
                        LogUtil.d("checkgame", "公告内容:" + notifyInfo);

                        // Types other than "1" and "2" match no case and are skipped.
                        switch (notifyInfo.getType()) {

                            case "1": {
                                // Written before the dialog is shown. With several type "1"
                                // notices, the last one's setting stays.
                                LoginManager.getInstance().quitable = notifyInfo.isCanClose();
                                NotifyDialog dialog = new NotifyDialog(mContext);
                                dialog.setShowContent("" + notifyInfo.getTitle(), "" + notifyInfo.getContent(), notifyInfo.isCanClose());
                                dialog.show();
                                break;
                            }

                            case "2": {
                                LoginManager.getInstance().handleNotify(notifyInfo);
                                break;
                            }
                        }

                    }


                } else {
                    LogUtil.d("checkgame", "获取公告信息失败, 无需公告:");
                }
            } catch (Exception e) {
                LogUtil.e("checkgame", "处理过程出错:" + e.getMessage());
            }
            // Runs after both accepted and rejected responses and after caught exceptions.
            onFlowFinished();
        }
    }

    public abstract void onFlowFinished();


}
