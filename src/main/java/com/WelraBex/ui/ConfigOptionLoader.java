/*
 * Fetches a product's details and, when the product needs configurable choices, its first-level
 * choice as a drop-down option. The background step stores the parsed details on ProductDetails.
 * For a product that requires configuration, it asks the relationship method for level 1 with no
 * prior selection, turns the reply into a CustomOption and appends it to the product's custom
 * options. The static ProductDetails.configLevel and skipConfigValidation are shared with
 * ConfigRelationLoader, which requests the later levels. The UI step sets up the pager whether or
 * not an option was built.
 */
package com.WelraBex.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.WelraBex.JSONParser.ItemsDetailsGetter;
import com.WelraBex.model.CustomOption;
import com.WelraBex.model.CustomOptionValue;
import com.WelraBex.volley.AppController;
import com.WelraBex.volley.Const;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCParams;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

class ConfigOptionLoader extends AsyncTask<Void, Void, CustomOption> {
    final ProductDetails details;
    final View view;

    ConfigOptionLoader(ProductDetails details, View view) {
        this.details = details;
        this.view = view;
    }

    @Override
    protected CustomOption doInBackground(Void... params) {
        return fetchConfigOption(params);
    }

    @Override
    protected void onPostExecute(CustomOption result) {
        applyConfigOption(result);
    }

    /**
     * Returns null for products without required configuration and on any failure; because the
     * relationship call has its own catch, a failed call there still leaves itemDetails set.
     */
    protected CustomOption fetchConfigOption(Void... params) {
        JSONRPCClient client = JSONRPCClient.create(details.activity, "https://shop.example/demo/magento/magentoapp/index.php/api/jsonrpc", JSONRPCParams.Versions.VERSION_2);

        try {
            String[] filters = new String[]{details.productId + "", Const.strCurrencyCode};
            String configResult = client.callString("call", details.sessionId, "catalog_product.info", filters);
            System.out.println("Response::" + configResult);
            details.itemDetails = new ItemsDetailsGetter().getItemDetails(configResult);
            if (details.itemDetails.is_required_config_options==1) {
                try {
                    ProductDetails.configLevel = 1;
                    // A single "0" stands for no previously selected value at the first level.
                    Object[] params1 = new Object[]{details.productId + "", ProductDetails.configLevel + "", new String[]{"0"}, AppController.getInstance().StoreID};
                    String result = client.callString("call", details.sessionId, "simpleconfigrelation_api.getrelationship", params1);
                    JSONObject json = new JSONObject(result);
                    // Once level 1 has been requested the new option is numbered level 2, so the
                    // relationship call later built from it asks for level 2.
                    ProductDetails.configLevel = 2;
                    CustomOption option = new CustomOption();
                    option.option_id = json.getString("id");
                    option.option_type = "drop_down";
                    option.status = json.getInt("status");
                    option.option_title = json.getString("title");
                    option.isConfigOption = true;
                    option.level = ProductDetails.configLevel;
                    // Read by ConfigRelationLoader's UI step to decide whether the next option
                    // view is added.
                    ProductDetails.skipConfigValidation = json.getInt("status");
                    JSONObject optionValue = json.getJSONObject("option");
                    Iterator<String> optionKeys = optionValue.keys();
                    ArrayList<CustomOptionValue> optionData = new ArrayList<CustomOptionValue>();

                    // Each key of the reply's option object becomes a value id and its string
                    // becomes the shown title, e.g. {"14":"Red"} yields id 14 titled Red.
                    while (optionKeys.hasNext()) {
                        String key = optionKeys.next();
                        String value = optionValue.getString(key);
                        CustomOptionValue optionVal = new CustomOptionValue();
                        optionVal.option_type_id = key;
                        optionVal.title = value;
                        optionData.add(optionVal);
                        Log.d(details.logTag, "Option Value Key::" + key);
                        Log.d(details.logTag, "Option Value Value::" + value);
                    }
                    option.option_data = optionData;
                    details.customOptions.add(option);
                    return option;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    protected void applyConfigOption(CustomOption result) {
        details.setupPager(view);
        super.onPostExecute(result);
    }
}
