/*
 * Fetches protocol content over HTTP and publishes it through LiveData. getContent creates the
 * MutableLiveData on first use and then starts a new request on every call, even when a value is
 * already held. The success callback parses the response with Gson into a ProtocolModel and sets
 * it on that LiveData. An empty response or JSON that fails to parse leaves the previous value
 * unchanged.
 */
package com.dorronor.waimai.model;

import android.text.TextUtils;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dorronor.waimai.MyApplication;

import app.cart.data.AppConfig;
import app.cart.data.HttpClient;
import app.cart.data.RequestCallback;

public class MyProtocolViewModel extends ViewModel {
    private static final String TAG = "jyw";

    private MutableLiveData<ProtocolModel> pModel;

    private Gson gson = new Gson();

    private void loadContent() {
        HttpClient.request(MyApplication.getAppContext(), AppConfig.PROTOCOL_CONTENT, "", false, new RequestCallback() {
            @Override
            public void onSuccess(String url, String response) {
                try {
                    if (!TextUtils.isEmpty(response)) {
                        ProtocolModel protocolModel = gson.fromJson(response, ProtocolModel.class);
                        pModel.setValue(protocolModel);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onErrorAnimate() {

            }

            @Override
            public void onBeforeAnimate() {

            }
        });
    }


    public MutableLiveData<ProtocolModel> getContent() {
        // The holder must exist before loadContent runs, because the success callback writes
        // straight to pModel.
        if (pModel == null) {
            pModel = new MutableLiveData<>();
        }
        loadContent();
        return pModel;
    }

}
