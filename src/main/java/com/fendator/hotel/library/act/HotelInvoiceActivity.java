/*
 * The invoice form, filled from intent extras under the same keys it returns, so the order form
 * can reopen it with earlier answers. On OK it checks the title, then the taxpayer number only for
 * a company, then the email. It then either hands the trimmed fields back to the caller or sends
 * them with the order code to the server, closing only on status 0.
 */
package com.fendator.hotel.library.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyToast;
import com.fendator.hotel.library.ApiService;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.response.ResStatus;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The invoice form. From the order form ("submit" = "1") it returns the filled fields with
 * RESULT_OK; from an order's details ("order") it applies for the order's invoice.
 * privateCompany is 1 for a company, 2 for a person.
 */
public class HotelInvoiceActivity extends MyBaseActivity implements View.OnClickListener {
    protected RadioButton person;
    protected RadioButton company;
    protected EditText draweeName;
    protected EditText taxpayerIdentity;
    protected EditText companyAddress;
    protected EditText companyTel;
    protected EditText bankOfDeposit;
    protected EditText accountNumber;
    protected EditText invoiceEmail;
    protected Button ok;
    /**
     * True only when the extra is exactly "1"; a missing or other value selects the
     * apply-to-server mode, which sends the "order" extra.
     */
    private boolean submit;
    private String order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_hotel_invoice);
        person = (RadioButton) findViewById(R.id.person);
        company = (RadioButton) findViewById(R.id.company);
        draweeName = (EditText) findViewById(R.id.drawee_name);
        taxpayerIdentity = (EditText) findViewById(R.id.taxpayer_identity);
        companyAddress = (EditText) findViewById(R.id.company_address);
        companyTel = (EditText) findViewById(R.id.company_tel);
        bankOfDeposit = (EditText) findViewById(R.id.bank_of_deposit);
        accountNumber = (EditText) findViewById(R.id.account_number);
        invoiceEmail = (EditText) findViewById(R.id.invoice_email);
        ok = (Button) findViewById(R.id.ok);
        ok.setOnClickListener(this);
        submit = "1".equals(getIntent().getStringExtra("submit"));
        order = getIntent().getStringExtra("order");
        // The default of 2 means a missing extra selects a person.
        if (getIntent().getIntExtra("privateCompany", 2) == 1) {
            company.setChecked(true);
        } else {
            person.setChecked(true);
        }
        set(draweeName, getIntent().getStringExtra("draweeName"));
        set(taxpayerIdentity, getIntent().getStringExtra("taxpayerIdentity"));
        set(companyAddress, getIntent().getStringExtra("companyAddress"));
        set(companyTel, getIntent().getStringExtra("companyTel"));
        set(bankOfDeposit, getIntent().getStringExtra("bankOfDeposit"));
        set(accountNumber, getIntent().getStringExtra("accountNumber"));
        set(invoiceEmail, getIntent().getStringExtra("invoiceEmail"));
    }

    /**
     * A null extra leaves the field as the layout set it.
     */
    private void set(EditText edit, String text) {
        if (text != null) {
            edit.setText(text);
        }
    }

    /**
     * Trimmed, so a field holding only spaces fails the empty checks below.
     */
    private String text(EditText edit) {
        return edit.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.ok) {
            return;
        }
        // The same 1 for a company and 2 for a person read from the extra in onCreate.
        int privateCompany = company.isChecked() ? 1 : 2;
        if (text(draweeName).isEmpty()) {
            MyToast.show(this, "请填写发票抬头");
            return;
        }
        // For a person the taxpayer number is not required, but it is still returned or sent,
        // possibly empty.
        if (privateCompany == 1 && text(taxpayerIdentity).isEmpty()) {
            MyToast.show(this, "请填写纳税人识别号");
            return;
        }
        if (text(invoiceEmail).isEmpty()) {
            MyToast.show(this, "请填写接收邮箱");
            return;
        }
        if (submit) {
            Intent data = new Intent();
            data.putExtra("privateCompany", privateCompany);
            data.putExtra("draweeName", text(draweeName));
            data.putExtra("taxpayerIdentity", text(taxpayerIdentity));
            data.putExtra("companyAddress", text(companyAddress));
            data.putExtra("companyTel", text(companyTel));
            data.putExtra("bankOfDeposit", text(bankOfDeposit));
            data.putExtra("accountNumber", text(accountNumber));
            data.putExtra("invoiceEmail", text(invoiceEmail));
            // RESULT_OK carries the fields back; the return below keeps the server request from
            // also being made in this mode.
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        Map<String, String> map = new HashMap<>();
        // Every value is sent as a string, including the type as "1" or "2".
        map.put("orderCode", order);
        map.put("privateCompany", "" + privateCompany);
        map.put("draweeName", text(draweeName));
        map.put("taxpayerIdentity", text(taxpayerIdentity));
        map.put("companyAddress", text(companyAddress));
        map.put("companyTel", text(companyTel));
        map.put("bankOfDeposit", text(bankOfDeposit));
        map.put("accountNumber", text(accountNumber));
        map.put("invoiceEmail", text(invoiceEmail));
        MyHttp.with(ApiService.class).applyInvoice(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResStatus>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                MyToast.show(getApplicationContext(), "申请发票失败");
            }

            @Override
            public void onNext(ResStatus bean) {
                if (bean != null && bean.getStatus() == 0) {
                    MyToast.show(getApplicationContext(), "发票申请已提交");
                    finish();
                } else {
                    // The server's message is shown when present, otherwise the generic failure
                    // text.
                    MyToast.show(getApplicationContext(), bean == null || bean.getMessage() == null ? "申请发票失败" : bean.getMessage());
                }
            }
        });
    }
}
