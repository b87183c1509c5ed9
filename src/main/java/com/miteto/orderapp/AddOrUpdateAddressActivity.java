/*
 * Adds a new delivery address or edits an existing one; an "addressBean" extra in the launching
 * intent selects edit mode. Edit mode changes the title and button label and prefills the fields.
 * loadData builds one request with the action and user id. Each click validates the fields and,
 * only when they pass, adds their values to that same request and posts it. On a successful reply
 * the screen builds the resulting address and returns it in the launching intent with RESULT_OK,
 * for the caller's onActivityResult.
 */
package com.miteto.orderapp;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.miteto.orderapp.bean.DeliveryAddressBean;
import com.miteto.orderapp.payment.StringUtils;
import com.miteto.orderapp.payment.ToastUtils;
import com.miteto.orderapp.payment.AppConfig.ConfigKeys;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class AddOrUpdateAddressActivity extends BaseActivity implements View.OnClickListener {
    private EditText nameEdit, phoneEdit, addressEdit;
    private Button submitButton;

    /**
     * Created once in loadData and reused for every submit; validateInput puts the address fields
     * into it again on each valid click.
     */
    private AjaxParams params = null;
    private DeliveryAddressBean addressBean = null;

    @Override
    protected void initConfig() {
        // Null means add mode; a bean means the user is editing that address.
        addressBean = (DeliveryAddressBean) getIntent().getSerializableExtra("addressBean");
        if (addressBean == null) {
            titleText = resources.getString(R.string.add_address_title);
        } else {
            titleText = resources.getString(R.string.update_address_title);
        }
        loadingEnabled = true;
        exitDirectly = true;
    }
    
    @Override
	protected void closeSelf() {
		finish();
	}

    @Override
    protected void initViews() {
        setContentLayoutRes(R.layout.activity_address);
        nameEdit = (EditText) contentView.findViewById(R.id.usernameEt);
        phoneEdit = (EditText) contentView.findViewById(R.id.phoneEt);
        addressEdit = (EditText) contentView.findViewById(R.id.addressEt);
        submitButton = (Button) contentView.findViewById(R.id.submitBt);
        if (addressBean != null) {
            submitButton.setText("确认修改");
        } else {
            submitButton.setText("确认添加");
        }
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        if (addressBean != null) {
            nameEdit.setText(addressBean.getUsername());
            phoneEdit.setText(addressBean.getPhone());
            addressEdit.setText(addressBean.getAddressInfo());
        }
        initHttpCallBack();
        params = new AjaxParams();
        params.put("action", "updateOrAddUserAddress");
        // Falls back to "-1" when no user id is stored.
        params.put("userid", prefHelper.getString(ConfigKeys.USER_ID, "-1"));
    }

    @Override
    public void onClick(View v) {
        // Validation must run before posting, because it is also the step that writes the field
        // values into params.
        if (validateInput()) {
            showLoading();
            http.postXsData(serverUrl, params, httpCallBack);
        }
    }

    /**
     * Checks run in this order: name non-empty, phone non-empty, phone format, address non-empty.
     * The first failure shows its toast and returns false, and params is left untouched. For
     * example, an empty name with a valid phone shows only the name toast.
     */
    public boolean validateInput() {
        String username = nameEdit.getEditableText().toString();
        if (!StringUtils.isNotEmpty(username)) {
            ToastUtils.showToast(activity, R.string.address_username_content, true);
            return false;
        }

        String phone = phoneEdit.getEditableText().toString();
        if (!StringUtils.isNotEmpty(phone)) {
            ToastUtils.showToast(activity, R.string.address_iphone_content, true);
            return false;
        }

        if (!StringUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast(activity, R.string.phone_error, true);
            return false;
        }

        String addressInfo = addressEdit.getEditableText().toString();
        if (!StringUtils.isNotEmpty(addressInfo)) {
            ToastUtils.showToast(activity, R.string.address_address_content, true);
            return false;
        }

        // An empty addressid is sent when adding, or when the edited bean has no id.
        if (addressBean != null && StringUtils.isNotEmpty(addressBean.getAddressId())) {
            params.put("addressid", addressBean.getAddressId());
        } else {
            params.put("addressid", "");
        }
        params.put("addressinfo", addressInfo);
        params.put("username", username);
        params.put("phone", phone);

        return true;
    }

    @Override
    protected void onRequestSuccess(String result) {
        super.onRequestSuccess(result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            String addressid = "";
            // isNull is true both for a missing key and for a JSON null, so addressid stays "" in
            // either case.
            if (!jsonObject.isNull("addressid")) {
                addressid = jsonObject.getString("addressid");
            }
            // In edit mode with a returned id, the passed bean is updated in place and keeps its
            // own id. Any other case builds a new bean that carries the server's id, which may be
            // "".
            if (addressBean != null && !TextUtils.isEmpty(addressid)) {
                addressBean.setAddressInfo(addressEdit.getEditableText().toString());
                addressBean.setPhone(phoneEdit.getEditableText().toString());
                addressBean.setUsername(nameEdit.getEditableText().toString());
            } else {
                addressBean = new DeliveryAddressBean();
                addressBean.setAddressInfo(addressEdit.getEditableText().toString());
                addressBean.setPhone(phoneEdit.getEditableText().toString());
                addressBean.setUsername(nameEdit.getEditableText().toString());
                addressBean.setAddressId(addressid);
            }
            // Stored under "addressBean", the key the address list reads back from the result
            // data.
            getIntent().putExtra("addressBean", addressBean);
            setResult(Activity.RESULT_OK, getIntent());
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
