/*
 * Sends the shipping method chosen in a DeliveryMethodList for the current cart and, on success,
 * moves checkout on to the payment-method step. sendShippingMethod runs off the UI thread and
 * stores the raw JSON-RPC reply in response. onShippingMethodSent runs afterwards on the UI
 * thread, hides the progress dialog and checks that string. It must run only after
 * ShippingMethodLoadTask has set methodList.adapter, since the selected method code comes from
 * there.
 */
package com.WelraBex.checkout;

import android.os.AsyncTask;
import android.util.Log;

import com.WelraBex.volley.AppController;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;

import org.json.JSONObject;

class ShippingMethodSetTask extends AsyncTask<Void, Void, JSONObject>
{
	final DeliveryMethodList methodList;
	/**
	 * Starts empty and is replaced only by a successful call, so a failed call leaves "" and the
	 * task stays on this step.
	 */
	String response = "";
	
	ShippingMethodSetTask(DeliveryMethodList methodList)
	{
		this.methodList = methodList;
	}

	@Override
	protected JSONObject doInBackground(Void... params)
	{
		return sendShippingMethod(params);
	}

	@Override
	protected void onPostExecute(JSONObject result)
	{
		onShippingMethodSent(result);
	}

	protected JSONObject sendShippingMethod(
			Void... params)
	{
		JSONRPCClient client = JSONRPCClient.create(methodList.checkoutPager.getActivity(), "https://shop.example/demo/magento/magentoapp/index.php/api/jsonrpc", JSONRPCParams.Versions.VERSION_2);
		try
		{
			Log.d(DeliveryMethodList.tag, "Customer ID::"
					+ AppController.getInstance().CART_ID);
			client.setDebug(true);
			Object[] array = new Object[2];
			array[0] = AppController.getInstance().CART_ID;
			array[1] = methodList.adapter.getSelectedMethod().code;
			response = client.callString("call",
					methodList.sessionId, "cart_shipping.method", array);
			
			// The returned object only marks success (empty on success, null after an exception);
			// onShippingMethodSent decides from response instead.
			return new JSONObject();
		} 
		catch (JSONRPCException e)
		{
			e.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}

	protected void onShippingMethodSent(JSONObject result)
	{
		methodList.progressDialog.hide();
		
		// Only the exact reply "true" advances. For example, "false", an error text or the initial
		// "" keep the user on the delivery-method list with no message shown.
		if(response.equals("true"))
			methodList.checkoutPager.addChildFragment(new PaymentMethodList(methodList.checkoutPager), "PaymentMethodList");
		
		super.onPostExecute(result);
	}
}
