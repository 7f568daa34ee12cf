/*
 * Lets the user create a warning card color or edit an existing one, then saves it to the server.
 * onCreate reads an optional WarningColor extra. When the extra is present, the screen is in edit
 * mode, its fields are prefilled and selectedColor is seeded. The Save click picks the path:
 * addWarningCardColor or updateWarningCardColor. Both paths check connectivity, show the loading
 * dialog and post a JSON body with the access token. A "Success" status returns RESULT_OK and
 * closes the screen. The color picker only writes selectedColor and the swatch background, and the
 * save paths read selectedColor.
 */
package com.meltarex.ui;

import com.google.gson.JsonObject;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.model.WarningColor;
import app.network.api.ApiClient;

import com.meltarex.R;

import colorpicker.ColorChangedListener;
import colorpicker.ColorWheel;

import colordialog.ColorPickerBuilder;
import colordialog.ColorSelectedListener;

import util.IntentHelper;
import utils.LoadingDialog;
import util.SessionPrefs;

import base.BaseActivity;

import network.NetworkUtils;

public class AddEditWarningCardColorActivity extends BaseActivity {

    //region Variables
    String selectedColor = "";

    @BindView(R.id.txtColor)
    TextView mTxtColor;
    @BindView(R.id.edtColorName)
    EditText edtColorName;
    @BindView(R.id.edtMaxLimit)
    EditText edtMaxLimit;

    /**
     * A non-null value means edit mode. It is assigned only in onCreate, from the intent extra.
     */
    private WarningColor diaryItem;
    /**
     * Created in onCreate and shown before each request; both request callbacks dismiss it.
     */
    private LoadingDialog progressDialog;
    //endregion

    @OnClick({R.id.btnSave, R.id.btnCancel, R.id.txtColor})
    public void OnClick(View view) {
        // The binding class attaches this single handler to the swatch, Save and Cancel, so the
        // clicked view's id selects the action.
        switch (view.getId()) {
            case R.id.btnCancel:
                finish();
                break;
            case R.id.btnSave:

                // Edit mode sends an update for the existing record; otherwise a new record is
                // created.
                if (diaryItem != null)
                    updateWarningCardColor(diaryItem);
                else
                    addWarningCardColor();

                break;
            case R.id.txtColor:
                // Opens the picker with a fixed starting color, a circular wheel and density 12.
                // Only the positive button stores a result, so Cancel keeps the previous
                // selection.
                ColorPickerBuilder
                        .with(this)
                        .setTitle("Choose color")
                        .initialColor(-576938852)
                        .wheelType(ColorWheel.ColorShape.CIRCLE)
                        .density(12)
                        .setOnColorChangedListener(new ColorChangedListener() {
                            @Override
                            public void onColorChanged(int i) {
                                Integer.toHexString(i);
                            }
                        })
                        .setPositiveButton("ok", new ColorSelectedListener() {
                            @Override
                            public void onColorSelected(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                mTxtColor.setBackgroundColor(selectedColor);
                                // The int is ARGB, so opaque colors give eight hex digits. For
                                // example, 0xFFFF0000 becomes "#ffff0000", which Color.parseColor
                                // reads as #AARRGGBB.
                                AddEditWarningCardColorActivity.this.selectedColor = "#" + Integer.toHexString(selectedColor);
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .build()
                        .show();
                break;

        }
    }

    //region Supered Methods

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_edit_warning_card_color;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields so they can be read later in this method.
        ButterKnife.bind(this);


        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(IntentHelper.getDrawable(this, R.drawable.ic_up));

            getSupportActionBar().setTitle(IntentHelper.formatTitle("Add warning card color"));
        }

        progressDialog = new LoadingDialog(this, "Please wait...");
        // getExtras returns null when the intent carries no extras, so it is checked before the
        // key lookup.
        if (getIntent().getExtras() != null)
            if (getIntent().getExtras().containsKey("meltarex.intent.extra.diary_item")) {
                diaryItem = getIntent().getExtras().getParcelable("meltarex.intent.extra.diary_item");
            }

        // Prefills the form from the item. Seeding selectedColor means saving without reopening
        // the picker keeps the current color.
        if (diaryItem != null) {
            edtColorName.setText(diaryItem.getColorName());
            edtMaxLimit.setText(diaryItem.getMaxLimit());
            mTxtColor.setBackgroundColor(Color.parseColor(diaryItem.getColor()));

            getSupportActionBar().setTitle("Edit warning card color");
            selectedColor = diaryItem.getColor();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow simply closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    //endregion

    //region User-Defined Methods
    public void addWarningCardColor() {
        // Stops before any dialog or request when offline, so nothing needs to be dismissed.
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        // Only the add path needs this check, because edit mode always starts with the item's
        // color.
        if (selectedColor == null || selectedColor.isEmpty()) {
            Toast.makeText(this, "Please choose a color.", Toast.LENGTH_SHORT).show();
            return;
        }

        // The dialog is shown only after validation passes, so the early returns above leave
        // nothing open.
        progressDialog.show();

        // The name and limit are sent as raw text, with no parsing or range check.
        JsonObject json = new JsonObject();

        json.addProperty("DbCon", SessionPrefs.getDbConnection(this));
        json.addProperty("Color", selectedColor);
        json.addProperty("ColorName", edtColorName.getText().toString());
        json.addProperty("MaxLimit", edtMaxLimit.getText().toString());

        // Retrofit runs the call asynchronously and delivers the callbacks on the main thread, so
        // the UI can be updated from them.
        ApiClient.getInstance(this).getApiService().addWarningCardColor(IntentHelper.getAccessToken(this), json).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Reached on transport errors such as a timeout or no route, and not on HTTP error
                // codes.
                Toast.makeText(AddEditWarningCardColorActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissDialog(AddEditWarningCardColorActivity.this);
                }
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // A 2xx reply with a body is judged by its "Status" field, compared
                // case-insensitively.
                if (response.isSuccessful() && response.body() != null) {
                    String status = response.body().get("Status").getAsString();
                    if (status.equalsIgnoreCase("Success")) {
                        Toast.makeText(AddEditWarningCardColorActivity.this, "Warning card color added successfully.", Toast.LENGTH_SHORT).show();

                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // For a non-success status, the server's "Message" text is shown and the
                        // screen stays open for another try.
                        String message = response.body().get("Message").getAsString();
                        Toast.makeText(AddEditWarningCardColorActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // For a non-2xx reply or an empty body, the HTTP reason phrase is shown.
                    Toast.makeText(AddEditWarningCardColorActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                // The dialog is dismissed on every response branch, including after finish.
                if (progressDialog != null) {
                    progressDialog.dismissDialog(AddEditWarningCardColorActivity.this);
                }
            }
        });
    }

    /**
     * Follows the same flow as addWarningCardColor. It calls the edit endpoint and identifies the
     * record by the given item's id.
     */
    public void updateWarningCardColor(WarningColor warningColor) {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();

        JsonObject json = new JsonObject();

        json.addProperty("DbCon", SessionPrefs.getDbConnection(this));
        json.addProperty("Color", selectedColor);
        json.addProperty("ColorName", edtColorName.getText().toString());
        json.addProperty("MaxLimit", edtMaxLimit.getText().toString());
        // This id tells the server which existing record to overwrite.
        json.addProperty("WCardColorId", warningColor.getColorId());

        ApiClient.getInstance(this).getApiService().editWarningCardColor(IntentHelper.getAccessToken(this), json).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(AddEditWarningCardColorActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissDialog(AddEditWarningCardColorActivity.this);
                }
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful() && response.body() != null) {
                    String status = response.body().get("Status").getAsString();
                    if (status.equalsIgnoreCase("Success")) {
                        Toast.makeText(AddEditWarningCardColorActivity.this, "Warning card color updated successfully.", Toast.LENGTH_SHORT).show();

                        setResult(RESULT_OK);
                        finish();
                    } else {
                        String message = response.body().get("Message").getAsString();
                        Toast.makeText(AddEditWarningCardColorActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(AddEditWarningCardColorActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                if (progressDialog != null) {
                    progressDialog.dismissDialog(AddEditWarningCardColorActivity.this);
                }
            }
        });
    }

    //endregion
}
