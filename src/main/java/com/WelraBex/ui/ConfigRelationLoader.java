/*
 * Requests the next level of a configurable product's choices after the user picks a value, and
 * adds the returned drop-down option to the fragment. The background step sends the selected value
 * id of every configurable option so far, together with the changed option's level. It builds a
 * CustomOption from the reply and appends it to the product's custom options. The static
 * configLevel and skipConfigValidation on ProductDetails carry state to the UI step, which cancels
 * the progress dialog and adds an option view only when the reply's status is non-zero.
 */
package com.WelraBex.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.WelraBex.model.CustomOption;
import com.WelraBex.model.CustomOptionValue;
import com.WelraBex.volley.AppController;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCParams;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

class ConfigRelationLoader extends AsyncTask<Void, Void, CustomOption> {
    final ProductDetails.FirstFragment fragment;
    final CustomOption option;

    ConfigRelationLoader(ProductDetails.FirstFragment firstFragment, CustomOption option) {
        this.fragment = firstFragment;
        this.option = option;
    }

    @Override
    protected CustomOption doInBackground(Void... params) {
        return fetchRelationship(params);
    }

    @Override
    protected void onPostExecute(CustomOption result) {
        applyRelationship(result);
    }

    protected CustomOption fetchRelationship(Void... params) {
        JSONRPCClient client = JSONRPCClient.create(fragment.details.activity, "https://shop.example/demo/magento/magentoapp/index.php/api/jsonrpc", JSONRPCParams.Versions.VERSION_2);

        try {
            // Value ids follow the order of configOptions, e.g. picks 14 and 27 are sent as
            // ["14","27"].
            String valueIds[] = new String[fragment.details.configOptions.size()];
            for (int i = 0; i < fragment.details.configOptions.size(); i++) {
                valueIds[i] = fragment.details.configOptions.get(i).Selectedoption_type_id;
            }
            Log.d(fragment.details.logTag, "level" + option.level);
            Object[] params1 = new Object[]{fragment.details.productId + "", option.level + "", valueIds, AppController.getInstance().StoreID};
            String result = client.callString("call", fragment.details.sessionId, "simpleconfigrelation_api.getrelationship", params1);
            System.out.println("Response::" + result);
            JSONObject json = new JSONObject(result);
            // An option at level 2 makes the next one level 3.
            ProductDetails.configLevel = option.level + 1;
            try {
                // This local shadows the option field, whose level was already used for the
                // request above.
                CustomOption option = new CustomOption();
                option.option_id = json.getString("id");
                option.option_type = "drop_down";
                option.status = json.getInt("status");
                option.option_title = json.getString("title");
                option.isConfigOption = true;
                option.level = ProductDetails.configLevel;
                ProductDetails.skipConfigValidation = json.getInt("status");
                JSONObject optionValue = json.getJSONObject("option");
                Iterator<String> optionKeys = optionValue.keys();
                ArrayList<CustomOptionValue> optionData = new ArrayList<CustomOptionValue>();

                while (optionKeys.hasNext()) {
                    String key = optionKeys.next();
                    String value = optionValue.getString(key);
                    CustomOptionValue optionVal = new CustomOptionValue();
                    optionVal.option_type_id = key;
                    optionVal.title = value;
                    optionData.add(optionVal);
                    Log.d(fragment.details.logTag, "Option Value Key::" + key);
                    Log.d(fragment.details.logTag, "Option Value Value::" + value);
                }
                option.option_data = optionData;
                fragment.details.customOptions.add(option);
                return option;
            } catch (Exception e) {
                e.printStackTrace();
                // Status is read again here so that a reply without a usable option still decides
                // whether a view is added; the method then returns null.
                ProductDetails.skipConfigValidation = json.getInt("status");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void applyRelationship(CustomOption option) {
        fragment.details.progressDialog.cancel();
        // A reply with status 0 adds no further option view.
        if (ProductDetails.skipConfigValidation != 0)
            fragment.addOptionView(option);
        super.onPostExecute(option);
    }
}
