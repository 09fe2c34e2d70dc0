/*
 * Drives the consignee block of the order confirmation screen. It finds its views in the given
 * activity and first shows a placeholder with the consignee fields hidden. The confirm button
 * hands the activity to Navigator. A matching activity result then swaps the placeholder for the
 * name, country/city and address fields and fills them from the returned consignee object. The
 * holder is not an Activity, so the host activity has to forward its onActivityResult calls here
 * for the result to be shown.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivator.channel.app.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.renvovan.mall.shop.dto.SOConsigneeInfo;

/**
 * 收货人相关信息管理类。
 */
public class ConsigneeInfoHolder
{
    public Activity activity = null;
    public SOConsigneeInfo consigneeInfo = null;
    public TextView shippingInfoView = null;
    public TextView nameView = null;
    public TextView countryCityView = null;
    public TextView addressView = null;
    public Button confirmButton = null;

    /**
     * initViews must run before initButton, because initButton attaches the listener to the
     * confirmButton that initViews looks up.
     */
    public ConsigneeInfoHolder(Activity activity)
    {
        this.activity = activity;

        initViews();
        initButton();
    }

    public final void initViews()
    {
        shippingInfoView = (TextView)this.activity.findViewById(R.id.common_mall_shop_layout_order_confirm_shipping_info_null);
        nameView = (TextView)this.activity.findViewById(R.id.common_mall_shop_layout_order_confirm_consignee_nameView);
        countryCityView = (TextView)this.activity.findViewById(R.id.common_mall_shop_layout_order_confirm_consignee_countryAndCityView);
        addressView = (TextView)this.activity.findViewById(R.id.common_mall_shop_layout_order_confirm_consignee_addrView);

        ViewGroup ll = (ViewGroup) this.activity.findViewById(R.id.common_mall_shop_layout_order_confirm_consignee_LL);

        confirmButton = (Button) this.activity.findViewById(R.id.common_mall_shop_layout_order_confirm_consignee_btn);

        // Starting state: only the placeholder is visible until a consignee is chosen.
        shippingInfoView.setVisibility(View.VISIBLE);
        nameView.setVisibility(View.GONE);
        countryCityView.setVisibility(View.GONE);
        addressView.setVisibility(View.GONE);
    }

    public final void initButton()
    {
        confirmButton.setOnClickListener(new View.OnClickListener(){
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Navigator.navigate(getActivity());
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only request code 990 with RESULT_OK is handled. Any other result leaves the placeholder
        // and the hidden fields as they are.
        if(requestCode == 990 && resultCode == Activity.RESULT_OK)
        {
            // 显示相关控件的显示与隐藏
            shippingInfoView.setVisibility(View.GONE);
            nameView.setVisibility(View.VISIBLE);
            countryCityView.setVisibility(View.VISIBLE);
            addressView.setVisibility(View.VISIBLE);

            // 获得回传的收货人信息
            SOConsigneeInfo consigneeInfo = (SOConsigneeInfo)data.getExtras().getSerializable("__consignee$info$dto__");
            // Both fields and views are set here: the setter stores the object and then calls
            // updateView.
            this.setConsigneeInfo(consigneeInfo);
        }
    }

    private Activity getActivity()
    {
        return activity;
    }

    private SOConsigneeInfo getConsigneeInfo() {
        return consigneeInfo;
    }

    public void setConsigneeInfo(SOConsigneeInfo consigneeInfo)
    {
        this.consigneeInfo = consigneeInfo;

        updateView();
    }

    //** 订单确认界面显示收货人地址信息

    public final void updateView()
    {
        if(getConsigneeInfo() != null)
        {
            // The name line is the surname, a space, then the given name.
            nameView.setText(getConsigneeInfo().getConsignee_surname()+" "+getConsigneeInfo().getConsignee_name());
            // 国家名称需通过字典在后台解析
            new AsyncTask<Object, Integer, IdNameList>()
            {
                @Override
                public IdNameList doInBackground(Object... params)
                {
                    // Runs on a worker thread, so building the country dictionary does not block
                    // the UI thread.
                    return DictionaryUtils.createCountryOptions(getActivity());
                }

                @Override
                @SuppressWarnings("deprecation")
                public void onPostExecute(IdNameList d)
                {
                    // onPostExecute runs on the UI thread. If the dictionary comes back null, the
                    // country/city line keeps its previous text.
                    if(d != null)
                    {
                        // The country code is mapped to a name through the dictionary, then joined
                        // to the city with ", ".
                        getCountryCityView().setText(d.getName(getConsigneeInfo().getCountry_of_consignee())
                                				+", "+getConsigneeInfo().getCity_of_consignee());
                    }
                }
            }.execute();

            // The address is set straight away, so it can appear before the country/city text that
            // the background task fills in later.
            addressView.setText(getConsigneeInfo().getAddr_of_consignee());
        }
    }

    private TextView getCountryCityView()
    {
        return this.countryCityView;
    }
}
