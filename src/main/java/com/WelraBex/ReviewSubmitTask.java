/*
 * Sends a product review for the logged-in customer and reports the outcome. The fields are read
 * from the LeaveACommentActivity form on the background thread, and the store's reply text is what
 * the user sees. On success that text is shown as a toast and the current fragment is closed. On
 * failure the error is shown through the navigation drawer and the form stays open.
 */
package com.WelraBex;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.WelraBex.JSONParser.ErrorParser;
import com.WelraBex.volley.AppController;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCParams;

class ReviewSubmitTask extends AsyncTask<Void,Void,String> {
    /**
     * Keeps its initial value when the call throws.
     */
    String reviewResult = "";
    final LeaveACommentActivity activity;
    /** The failed call's message, shown once the task is back on the UI thread. */
    String error;

    ReviewSubmitTask(LeaveACommentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... params){

        JSONRPCParams.Versions version = JSONRPCParams.Versions.VERSION_2;
        JSONRPCClient client = JSONRPCClient.create(activity.navigationDrawer,"https://shop.example/demo/magento/magentoapp/index.php/api/jsonrpc", version);
        try {
            // Arguments go in this order: customer id, product id, store id, name, comment, the
            // third text field, then the rating bar's float value as given.
            Object mList[]={AppController.getInstance().CustomerId,activity.productId,AppController.getInstance().StoreID, activity.nameEditText.getText().toString(), activity.commentEditText.getText().toString(),  activity.letUsKnowEditText.getText().toString(), activity.ratingBar.getRating()};
            reviewResult = client.callString("call", activity.sessionId, "Review.addreview", mList);
            Log.d(LeaveACommentActivity.TAG, "Review Products::" + reviewResult);

        } catch (Exception e) {
            e.printStackTrace();
            error = String.valueOf(e.getMessage());
        }
        return reviewResult;
    }

    @Override
    protected void onPostExecute(String result){
        activity.progressDialog.dismiss();
        // A review the store did not take keeps the form open.
        if (error != null) {
            new ErrorParser(activity.navigationDrawer).showTextError(error);
            return;
        }
        Toast.makeText(activity.navigationDrawer,reviewResult, Toast.LENGTH_LONG).show();
        activity.navigationDrawer.finishCurrentFragment();
        super.onPostExecute(result);

    }

    @Override
    protected void onPreExecute() {
        activity.progressDialog.show();
    }

}
