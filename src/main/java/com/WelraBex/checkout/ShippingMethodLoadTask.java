/*
 * Loads the shipping methods available for the current cart and shows them in a
 * DeliveryMethodList. doInBackground runs fetchShippingMethods off the UI thread; that method
 * makes a JSON-RPC 2.0 cart_shipping.list call and parses the reply. onPostExecute then runs
 * showShippingMethods on the UI thread. The two halves share state only through the error field: a
 * failure records its message and returns null, and the UI half checks error before touching the
 * result. Both outcomes hide methodList.progressDialog.
 */
package com.WelraBex.checkout;

import android.os.AsyncTask;
import android.util.Log;

import com.WelraBex.JSONParser.ErrorParser;
import com.WelraBex.JSONParser.ShippingMethodGetter;
import com.WelraBex.model.ShippingMethod;
import com.WelraBex.volley.AppController;
import com.WelraBex.volley.Const;
import com.pridador.jsonrpclibrary.JSONRPCClient;
import com.pridador.jsonrpclibrary.JSONRPCException;
import com.pridador.jsonrpclibrary.JSONRPCParams;

import java.util.ArrayList;

class ShippingMethodLoadTask extends AsyncTask<Void, Void, ArrayList<ShippingMethod>>
{
	final DeliveryMethodList methodList;
	/** The failed call's message, shown once the task is back on the UI thread. */
	String error;
	
	ShippingMethodLoadTask(DeliveryMethodList methodList)
	{
		this.methodList = methodList;
	}

	@Override
	protected ArrayList<ShippingMethod> doInBackground(Void... params)
	{
		return fetchShippingMethods(params);
	}

	@Override
	protected void onPostExecute(ArrayList<ShippingMethod> shipping_methods)
	{
		showShippingMethods(shipping_methods);
	}

	protected ArrayList<ShippingMethod> fetchShippingMethods(
			Void... params)
	{
		JSONRPCClient client = JSONRPCClient.create(methodList.checkoutPager.getActivity(), "https://shop.example/demo/magento/magentoapp/index.php/api/jsonrpc", JSONRPCParams.Versions.VERSION_2);
		try
		{
			Log.d(DeliveryMethodList.tag, "Customer ID::"
					+ AppController.getInstance().CART_ID);
			// Positional params, in this order: cart id, store id, currency code.
			Object[] array = new Object[3];
			array[0] = AppController.getInstance().CART_ID;
			array[1] = AppController.getInstance().StoreID;
			array[2] = Const.strCurrencyCode;
			// Sends method "call" with the session id, the API method name and the param array,
			// and gets the raw reply back as a string for ShippingMethodGetter to parse.
			String shipping_mehods = client.callString("call",
					methodList.sessionId, "cart_shipping.list", array);
			
			return new ShippingMethodGetter().getShippingmethod(shipping_mehods);
		} 
		catch (JSONRPCException e)
		{
			e.printStackTrace();
			// String.valueOf turns a null message into the text "null", so error is non-null after
			// any caught exception and the UI half always takes the error branch.
			error = String.valueOf(e.getMessage());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			error = String.valueOf(e.getMessage());
		}
		// Reached only after an exception, when error has already been set.
		return null;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}

	protected void showShippingMethods(ArrayList<ShippingMethod> shipping_methods)
	{
		methodList.progressDialog.hide();
		// On failure the adapter and list are left unset and the next button gets no listener
		// here.
		if (error != null)
		{
			new ErrorParser(methodList.checkoutPager.getActivity()).showTextError(error);
			return;
		}
		methodList.adapter = methodList.new DeliveryMethodAdapter(shipping_methods);
		methodList.listView.setAdapter(methodList.adapter);
		// The next button is wired only after the adapter exists, because ShippingMethodSetTask
		// reads methodList.adapter to get the selected method.
		methodList.nextButton.setOnClickListener(methodList);
		
		super.onPostExecute(shipping_methods);
	}
}
