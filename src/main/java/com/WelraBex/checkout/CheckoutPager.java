/*
 * Hosts the checkout flow as a fragment that stacks one step fragment at a time into its frame,
 * with a five-label step header above it. onCreateView must run before any step is added, because
 * it sets the fragment manager, the container and the header adapter that addChildFragment and
 * updateHederStep use. Each step fragment takes this pager in its constructor, reads sessionID
 * from it and moves the header highlight through updateHederStep. Logged-in users start at the
 * saved-address list and guests at the guest billing form, and going back is done by popping the
 * shared back stack.
 */
package com.WelraBex.checkout;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.WelraBex.NavigationDrawer;
import com.WelraBex.R;
import com.WelraBex.volley.AppController;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import it.sephiroth.android.library.widget.HListView;

import java.util.List;

import org.json.JSONObject;

public class CheckoutPager extends Fragment implements View.OnClickListener{

    String tag = CheckoutPager.class.getSimpleName();
    NavigationDrawer drawer;
    FragmentManager fragmentManager;
    /**
     * Copied from the drawer once, at construction; the step fragments read it from here when they
     * are built.
     */
    public String sessionID;
    protected String UEmail;
    private FrameLayout fragmentContainer;
    StepHeaderAdapter headerAdapter;
    /** The billing address last sent to the cart by the billing step. */
    JSONObject billingAddress;

    private Tracker tracker;

    public CheckoutPager(NavigationDrawer drawer) {
        this.drawer = drawer;
        this.sessionID = drawer.sessionID;
        tracker = AppController.getInstance().getDefaultTracker();
    }

    @Override
    public void onResume() {
        Log.d(tag, "onResume");
        // Sends a screen-view hit on every resume, so returning to checkout counts as a new view.
        tracker.setScreenName("Checkout Page");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.layout_checkout_pager1, container, false);
        // Falls back to "" when no email is stored; ConfirmOrder puts this value into its
        // analytics transaction ID.
        UEmail=drawer.getSharedPreferences(drawer.getResources().getString(R.string.login_Preference), Context.MODE_PRIVATE).getString(getResources().getString(R.string.pre_email),"");
        Log.d(tag, "mail "+UEmail);
        drawer.setBackIcon(View.GONE);
        drawer.setTitle("Checkout");
        drawer.setBackIcon(View.VISIBLE);
        HListView headerListView= (HListView) view.findViewById(R.id.lv_checkout_header);
        headerAdapter=new StepHeaderAdapter();
        headerListView.setAdapter(headerAdapter);
        fragmentContainer= (FrameLayout) view.findViewById(R.id.fl_fragment);
        fragmentManager=getFragmentManager();

        // The first step depends on login state: a saved-address list for logged-in users, a blank
        // guest form otherwise.
        if(AppController.getInstance().isLogin)
        {
            BillingAddressList pager=new BillingAddressList(this);
            addChildFragment(pager, "BillingAddressList");
        }
        else
        {
            GuestBillingAddress pager = new GuestBillingAddress(this);
            addChildFragment(pager, "GuestBillingAddress");
        }
        fragmentManager.removeOnBackStackChangedListener(new PagerBackStackLogListener(this));
        fragmentManager.addOnBackStackChangedListener(new PagerBackStackListener(this));
        return view;
    }

    @Override
    public void onClick(View v) {
        Log.d(tag, "onClick");
    }

    public void addChildFragment(Fragment fragment, String tag) {
        // This logs under the fragment tag passed in, because the parameter hides the field of the
        // same name.
        Log.d(tag, "addChildFragment");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(fragmentContainer.getId(), fragment, tag);
        // Each step becomes its own back stack entry, so one popBackStack in finishCurrentFragment
        // removes exactly the top step.
        transaction.addToBackStack(null);
        transaction.commit();
        Log.d("addChildFragment", "Fragment count : " + fragmentManager.getBackStackEntryCount());
    }

    public void updateHederStep(int stepID) {
        // setSelectedStep calls notifyDataSetChanged, so the header redraws with the new highlight
        // straight away.
        headerAdapter.setSelectedStep(stepID);
    }

    public void finishCurrentFragment() {
        fragmentManager.popBackStack();
    }
    /**
     * Building the step's fragment runs its constructor, which calls updateHederStep, so the
     * header highlight moves even before the stack is popped. IDs outside 0 to 3, including 4 for
     * Confirm Order, leave fr null and do nothing.
     */
    void showStep(int stepID) {
        Fragment fr=null;
        String tag="";
        switch (stepID) {
            case 0:
                if(AppController.getInstance().isLogin)
                {
                    fr = new BillingAddressList(this);
                    tag="BillingAddressList";
                }
                else
                {
                    fr = new GuestBillingAddress(this);
                    tag="GuestBillingAddress";
                }

                break;
            case 1:
                if(AppController.getInstance().isLogin)
                {
                    fr = new ShippingAddressList(this);
                    tag="ShippingAddressList";
                }
                else
                {
                    fr = new GuestShippingAddress(this);
                    tag="GuestShippingAddress";
                }
                break;
            case 2:
                fr = new DeliveryMethodList(this);
                tag="DeliveryMethodList";
                break;
            case 3:
                fr = new PaymentMethodList(this);
                tag="PaymentMethodList";
                break;
        }
        if (fr != null)
            addChildFragmentFromHeader(fr, tag, stepID);
    }


    // Pops the back stack entries that lie above the chosen step
    public void addChildFragmentFromHeader(Fragment fragment, String tag, int stepID)
    {
        List<Fragment> fragments=fragmentManager.getFragments();
        // Pops once for each non-null, tagged fragment from index stepID+2 to the end of the
        // manager's list. For example, stepID 1 with five fragments checks indexes 3 and 4, giving
        // at most two pops.
        for (int i = stepID+2; i < fragments.size(); i++) {
            if (fragments.get(i) != null && fragments.get(i).getTag() != null) {
                fragmentManager.popBackStack();
            }
        }
    }

    class StepHeaderAdapter extends BaseAdapter {
        final CheckoutPager pager = CheckoutPager.this;
        /**
         * Indexes match the step IDs, 0 to 4; only ConfirmOrder selects 4.
         */
        private final String[] values=new String[]{"  Billing  ", "  Shipping  ", "  Delivery  ","  Payment  ","  Confirm Order  "};
        int selectedStep=0;

        private StepHeaderAdapter() {}

        @Override
        public int getCount() {
            return values.length;
        }

        public void setSelectedStep(int selectedStep) {
            this.selectedStep = selectedStep;
            notifyDataSetChanged();
        }

        final int getSelectedStep()
        {
            return selectedStep;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) drawer.getSystemService(drawer.LAYOUT_INFLATER_SERVICE);
            // Inflates a fresh row on every call instead of reusing convertView, so rows other
            // than the selected one keep the layout's default visibility for white_line.
            convertView=inflater.inflate(R.layout.layout_single_checkout_headre, null, false);
            TextView tvStepName = (TextView) convertView.findViewById(R.id.tv_StepName);
            tvStepName.setText(values[position]);
            if(position==selectedStep)
                convertView.findViewById(R.id.white_line).setVisibility(View.VISIBLE);
            // The tap is handled by StepClickListener, which gets this adapter and the row's
            // position.
            convertView.setOnClickListener(new StepClickListener(this,position));
            return convertView;
        }
    }

}
