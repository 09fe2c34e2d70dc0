/*
 * Collects a consignee's shipping address in a form and returns it to the launching screen as an
 * activity result. The consignee info parsed from the launching intent, when present, pre-fills
 * the text fields and preselects its country in the spinner. Pressing submit runs isFormValid,
 * which stops at the first problem and shows a toast for it. Only when the whole form is valid
 * does getConsigneeInfo build a new SOConsigneeInfo, which goes into the result intent under a
 * fixed key and is returned with RESULT_OK before the screen closes. This screen loads nothing
 * from a server, so its data-loading hooks are empty.
 */
package com.mivator.channel.app.im.mall.logic.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.DataLoadableActivity;
import com.eva.framework.dto.DataFromServer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.renvovan.mall.shop.dto.SOConsigneeInfo;

import unnamed.CountryAdapter;
import unnamed.DeviceImages;
import unnamed.DictionaryUtils;
import unnamed.IntentExtras;
import unnamed.Navigator;

/**
 * 收货地址信息填写界面。
 */
public class OrderConfirmShippingAddressActivity extends DataLoadableActivity
{	
	/**
	 * Previously entered consignee parsed from the launching intent, or null when none was sent;
	 * initViews reads it to pre-fill the form, so if it is still null when the views are built the
	 * form starts empty.
	 */
	public SOConsigneeInfo consigneeInfo = null;
	
	// FOR UI of this activity
	public EditText surnameInput;
	public EditText nameInput;
	public Spinner countrySpinner;
	public EditText cityInput;
	public EditText addressInput;
	public EditText codeInput;
	public EditText emailInput;
	public EditText phoneInput;
	public EditText appenderInput;
	public Button submitButton;
	
	@Override
	public void initDataFromIntent() 
	{
		// 拿到intent中携带的数据
		this.consigneeInfo = IntentExtras.parseConsigneeInfo(getIntent());
	}

	@Override
	public void initViews(Bundle savedInstanceState) 
	{
		this.customeTitleBarResId = R.id.common_mall_shop_layout_shipping_address_titleBar;
		
		// 设定布局文件
		this.setContentView(R.layout.common_mall_shop_layout_shipping_address);
		
		// 设定标题文本
		this.setTitle(R.string.common_mall_consignee_info_title);
		
		// 查找布局文件中的UI
		this.surnameInput = (EditText)findViewById(R.id.common_mall_shop_layout_shipping_address_suname);
		this.nameInput = (EditText)findViewById(R.id.common_mall_shop_layout_shipping_address_name);
		this.cityInput = (EditText)findViewById(R.id.common_mall_shop_layout_shipping_address_city);
		this.addressInput = (EditText)findViewById(R.id.common_mall_shop_layout_shipping_address_address);
		this.codeInput = (EditText)findViewById(R.id.common_mall_shop_layout_shipping_address_code);
		this.emailInput = (EditText)findViewById(R.id.common_mall_shop_layout_shipping_address_email);
		this.phoneInput = (EditText)findViewById(R.id.common_mall_shop_layout_shipping_address_phone);
		this.appenderInput = (EditText)findViewById(R.id.common_mall_shop_layout_shipping_address_appender);
		
		// The spinner comes from DictionaryUtils rather than findViewById because its adapter must
		// be a CountryAdapter, which getConsigneeInfo casts to. The saved country is selected once
		// the countries are loaded.
		this.countrySpinner = 
				DictionaryUtils.bindCountrySpinner(this, R.id.common_mall_shop_layout_shipping_address_country
						, this.consigneeInfo == null ? null : this.consigneeInfo.getCountry_of_consignee());
		
		this.submitButton = (Button)findViewById(R.id.common_mall_shop_layout_shipping_address_sureBtn);
		
		Navigator.getInstance(this);
		// 带来了收货人信息（上次所填）时预先填好
		if (this.consigneeInfo != null)
		{
			// Only the text fields are filled here; the country is preselected through the spinner
			// binding above, which was handed the same saved country.
			this.surnameInput.setText(this.consigneeInfo.getConsignee_surname());
			this.nameInput.setText(this.consigneeInfo.getConsignee_name());
			this.cityInput.setText(this.consigneeInfo.getCity_of_consignee());
			this.addressInput.setText(this.consigneeInfo.getAddr_of_consignee());
			this.codeInput.setText(this.consigneeInfo.getCode_of_consignee());
			this.emailInput.setText(this.consigneeInfo.getMail_of_consignee());
			this.phoneInput.setText(this.consigneeInfo.getPhone_of_consignee());
			this.appenderInput.setText(this.consigneeInfo.getAppender());
		}
	}

	@Override
	public void initListeners() 
	{
		// “提交”按钮的事件响应
		this.submitButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) 
			{
				// 校验成功
				if(isFormValid())
				{
					// 创建intent，并将校验成功后要携带的数据放入intent
					Intent in = new Intent();
					// The caller must read the result with this exact extra key; the value is a
					// freshly built SOConsigneeInfo from the current field contents, not the
					// object that was passed in.
					in.putExtra("__consignee$info$dto__"
							, getConsigneeInfo());

					// 设定要返回的调用层
					setResult(RESULT_OK,in);
					// 关闭当前界面
					finish();
				}
				// Runs whether or not the form was valid, so every tap is tracked; on an invalid
				// form the screen stays open with the validation toast showing.
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}
	
	/**
	 * Text is trimmed before comparing, so a field holding only spaces, e.g. "   ", counts as
	 * empty just like a field with no text.
	 */
	public final boolean isEmpty(EditText compent)
	{
		return compent.getText() == null || "".equals(compent.getText().toString().trim());
	}
	
	/**
	 * Checks fields in a fixed order: surname, name, city, address, code, email, phone, then email
	 * format. Only the first failure is reported, so a form missing both name and city only shows
	 * the name message.
	 */
	public final boolean isFormValid()
	{
		// 逐项校验必填项及email格式，不合格时提示并返回false
		if(isEmpty(surnameInput))
		{
			Toast.makeText(this
					, R.string.common_mall_consignee_info_address_suname_validate
					, Toast.LENGTH_LONG).show();
		}
		else if(isEmpty(nameInput))
		{
			Toast.makeText(this
					, R.string.common_mall_consignee_info_address_name_validate
					, Toast.LENGTH_LONG).show();
		}
		else if(isEmpty(cityInput))
		{
			Toast.makeText(this
					, R.string.common_mall_consignee_info_address_city_validate
					, Toast.LENGTH_LONG).show();
		}
		else if(isEmpty(addressInput))
		{
			Toast.makeText(this
					, R.string.common_mall_consignee_info_address_addr_validate
					, Toast.LENGTH_LONG).show();
		}
		else if(isEmpty(codeInput))
		{
			Toast.makeText(this
					, R.string.common_mall_consignee_info_address_code_validate
					, Toast.LENGTH_LONG).show();
		}
		else if(isEmpty(emailInput))
		{
			Toast.makeText(this
					, R.string.common_mall_consignee_info_address_mail_validate_isnull
					, Toast.LENGTH_LONG).show();
		}
		else if(isEmpty(phoneInput))
		{
			Toast.makeText(this
					, R.string.common_mall_consignee_info_address_phone_validate
					, Toast.LENGTH_LONG).show();
		}
		else if(!DeviceImages.isEmail(emailInput.getText().toString()))
		{
			// Reached only when every required field is filled, so a blank email gets the "isnull"
			// message above and never this format message.
			Toast.makeText(this
					, R.string.common_mall_consignee_info_address_mail_validate_isok
					, Toast.LENGTH_LONG).show();
		}
		else
			return true;

		// Every branch that showed a toast falls through to here; only the final else returns
		// true.
		return false;
	}
	
	/**
	 * Last object built by getConsigneeInfo; each call replaces it with a new instance instead of
	 * updating the previous one.
	 */
	public SOConsigneeInfo consignee = null;
	/**
	 * 从UI组件上取数据并构建SOConsigneeInfo对象。
	 * 
	 * @return 保存有用户在收货地址UI上填写的数据的POJO对象SOConsigneeInfo
	 */
	public final SOConsigneeInfo getConsigneeInfo()
	{
		consignee = new SOConsigneeInfo();
		consignee.setConsignee_surname(surnameInput.getText().toString());
		consignee.setConsignee_name(nameInput.getText().toString());
		// The country comes from the adapter's selected value, not the spinner's selected view.
		// Text values are stored as typed and untrimmed, even though validation trims them: " Li "
		// passes and is stored with its spaces.
		consignee.setCountry_of_consignee(((CountryAdapter)countrySpinner.getAdapter()).getSelectedValue().toString());
		consignee.setCity_of_consignee(cityInput.getText().toString());
		consignee.setAddr_of_consignee(addressInput.getText().toString());
		consignee.setMail_of_consignee(emailInput.getText().toString());
		consignee.setCode_of_consignee(codeInput.getText().toString());
		consignee.setPhone_of_consignee(phoneInput.getText().toString());
		consignee.setAppender(appenderInput.getText().toString());
		 
		return consignee;
	}
	
	@Override
	public void onDataLoaded(Object result) 
	{
	}

	/**
	 * This screen fetches nothing, so fetchData returns null and onDataLoaded has nothing to
	 * apply.
	 */
	@Override
	public DataFromServer fetchData(String... params) 
	{
		return null;
	}
}
