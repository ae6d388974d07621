/*
 * Login screen that reads the user name and password, refuses empty fields on the device, and
 * sends both to the user/login route. A reply with status 0 stores the user name from the reply
 * through LoginChecker and closes the screen. Any other status shows the server's message and
 * keeps the screen open for another try. A failed request shows network_error.
 */
package com.norvodex.shoppingguide.page.personal.login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dataoke.shoppingguide.app1161112.R;
import com.norvodex.shoppingguide.net.ApiClient;
import com.norvodex.shoppingguide.net.ApiResponse;
import com.norvodex.shoppingguide.net.RequestParams;
import com.norvodex.shoppingguide.util.common.LoginChecker;

import java.util.Map;

import rx.functions.Action1;

/**
 * 登录：the API server checks the user name and password; success stores the login and closes
 * the screen, a refusal says why and stays.
 */
public class UserLoginActivity extends AppCompatActivity {

    private EditText edtUserName, edtPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        edtUserName = (EditText) findViewById(R.id.edt_login_user_name);
        edtPassword = (EditText) findViewById(R.id.edt_login_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // The name is trimmed and the password is not, so a name of only spaces counts as empty,
        // while a password is sent exactly as typed.
        String userName = edtUserName.getText().toString().trim();
        String password = edtPassword.getText().toString();
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.login_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        ApiClient.create(ApiClient.BASE_URL)
                .getMap(RequestParams.route(this, "user/login", "user_name", userName, "password", password))
                .compose(ApiClient.<ApiResponse<Map<String, String>>>onMainThread())
                .subscribe(new Action1<ApiResponse<Map<String, String>>>() {
                    @Override
                    public void call(ApiResponse<Map<String, String>> response) {
                        // Only status 0 counts as success; for any other status the reply's msg is
                        // shown as it is.
                        if (response.getStatus() != 0) {
                            Toast.makeText(UserLoginActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The stored name is the one in the reply's data, not the text typed into
                        // the field.
                        LoginChecker.login(UserLoginActivity.this, response.getData().get("user_name"));
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toast.makeText(UserLoginActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
