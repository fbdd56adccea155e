/*
 * Adds a new staff member or edits or removes an existing one, through a Staff object bound to the
 * layout. The caller passes the whole staff list under "staffs" and, for editing, the chosen staff
 * under "selected_staff"; when the latter is absent the screen is in add mode. Add mode offers
 * contact-name autocomplete and a contact picker, which fill the name and phone. onSave validates
 * the input, keeps only one kind of rate, updates the list and writes the whole list through
 * DataAccessUtil, then returns RESULT_OK with the saved name under "staff_name". The rate inputs
 * shown depend on adjustRate and on each day's trading setting.
 */
package com.tech.jt.staffroster;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.GridLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import com.tech.jt.staffroster.databinding.StaffViewBinding;

import java.util.List;

public class StaffViewActivity extends SRBaseActivity {

	private static final int PICK_CONTACT_REQUEST = 1;

	private List<Staff> currentStaffList;
	private DataAccessUtil dataAccessUtil;
	private boolean isAddingNewStaff;
	private Staff staff;
	private EditText staffDisplayName;
	private AutoCompleteTextView staffFullName;
	private static final String LOG_TAG = StaffViewActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
    StaffViewBinding binding = DataBindingUtil.setContentView(this, R.layout.staff_view);
		dataAccessUtil = new DataAccessUtil(this);
		// getExtras is dereferenced directly, so the launching intent must always carry extras
		// that include "staffs".
		currentStaffList = (List<Staff>) getIntent().getExtras()
				.getSerializable("staffs");

		staff = (Staff) getIntent().getExtras().getSerializable("selected_staff");
		if (staff == null) {
			isAddingNewStaff = true;
			staff = new Staff();
		} else {
			isAddingNewStaff = false;
		}

    binding.setStaff(staff);

		setTitle((isAddingNewStaff ? "Add " : "Modify ") + "staff");

		if (isAddingNewStaff) {
			staffFullName = findViewById(R.id.staff_name);

			// The adapter starts with no cursor; the filter query provider supplies a new cursor
			// as the user types.
			final SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
					android.R.layout.simple_list_item_1, null,
					new String[] { Contacts.DISPLAY_NAME },
					new int[] { android.R.id.text1 }, 0);
			staffFullName.setAdapter(adapter);
			// set filter
			adapter.setFilterQueryProvider(new FilterQueryProvider() {
				public Cursor runQuery(CharSequence constraint) {
					return getCursor(constraint);
				}
			});
			adapter.setCursorToStringConverter(new SimpleCursorAdapter.CursorToStringConverter() {

				@Override
				public CharSequence convertToString(Cursor cursor) {
					// Sets the text that goes into the field when a suggestion is chosen: the
					// contact's display name rather than the row's default string.
					int columnIndex = cursor.getColumnIndex(Contacts.DISPLAY_NAME);
					return cursor.getString(columnIndex);
				}
			});

			staffFullName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position,
										long id) {
					// Clears name, phone and rate left over from an earlier choice before the new
					// contact's values are filled in.
					clearStaffInfo();
					Cursor nameCursor = (Cursor) adapter.getItem(position);
					// The contact's _ID is the key used to look up its phone rows.
					String staffId = nameCursor.getString(nameCursor.getColumnIndex(Contacts._ID));
					Cursor phoneCursor = getPhoneCursor(staffId);

					// Only the first phone row is used. The display name is set inside this
					// branch, so a contact without phone rows leaves the name cleared.
					if (phoneCursor.moveToFirst()) {
						staff.setPhoneNumber(phoneCursor.getString(phoneCursor.getColumnIndex(Phone.NUMBER)));
						populateDisplayName(staffFullName.getText().toString());
					}
					phoneCursor.close();

				}
			});
		}

		staffDisplayName = findViewById(R.id.staff_display_name_input);
		// In edit mode the name is the staff identity (equals and the lookup in onSave match by
		// name), so the name inputs are removed and the field is locked.
		if (!isAddingNewStaff) {
			// Display name is not modifiable, remove the name input and the pick button
			removeView(R.id.staff_name);
			removeView(R.id.staff_pick);
			// make display name as read-only
			staffDisplayName.setEnabled(false);
			staffDisplayName.setTypeface(null, Typeface.BOLD);
		}

		configAdjustRateUI();
	}

	private void configAdjustRateUI() {

		GridLayout adjustRateGrid = findViewById(R.id.adjust_rate_layout);
		SRPreference srPreference = new SRPreference(this);

		// A non-trading day loses both its label and its input from the grid, so no rate can be
		// entered for it.
		if (srPreference.mon.isNotTrading()) {
			adjustRateGrid.removeView(findViewById(R.id.staff_hourly_rate_mon_label));
			adjustRateGrid.removeView(findViewById(R.id.staff_hourly_rate_mon_input));
		}
		if (srPreference.tue.isNotTrading()) {
			adjustRateGrid.removeView(findViewById(R.id.staff_hourly_rate_tue_label));
			adjustRateGrid.removeView(findViewById(R.id.staff_hourly_rate_tue_input));
		}
		if (srPreference.wed.isNotTrading()) {
			adjustRateGrid.removeView(findViewById(R.id.staff_hourly_rate_wed_label));
			adjustRateGrid.removeView(findViewById(R.id.staff_hourly_rate_wed_input));
		}
		if (srPreference.thu.isNotTrading()) {
			adjustRateGrid.removeView(findViewById(R.id.staff_hourly_rate_thu_label));
			adjustRateGrid.removeView(findViewById(R.id.staff_hourly_rate_thu_input));
		}
		if (srPreference.fri.isNotTrading()) {
			adjustRateGrid.removeView(findViewById(R.id.staff_hourly_rate_fri_label));
			adjustRateGrid.removeView(findViewById(R.id.staff_hourly_rate_fri_input));
		}
		if (srPreference.sat.isNotTrading()) {
			adjustRateGrid.removeView(findViewById(R.id.staff_hourly_rate_sat_label));
			adjustRateGrid.removeView(findViewById(R.id.staff_hourly_rate_sat_input));
		}
		if (srPreference.sun.isNotTrading()) {
			adjustRateGrid.removeView(findViewById(R.id.staff_hourly_rate_sun_label));
			adjustRateGrid.removeView(findViewById(R.id.staff_hourly_rate_sun_input));
		}

		// Only one rate section is kept on screen: the per-day grid when adjustRate is set,
		// otherwise the single-rate field.
		if (staff.adjustRate) {
			removeView(R.id.staff_hourly_rate_layout);
			setViewVisible(R.id.adjust_rate_layout);
		} else {
			removeView(R.id.adjust_rate_layout);
		}
	}

	private void populateDisplayName(String staffName) {
		if (!TextUtils.isEmpty(staffName)) {
			// The short name is the first whitespace-separated word, cut to 8 characters.
			// "Christopher Smith" becomes "Christop" and "Ann Lee" becomes "Ann". With leading
			// whitespace the first token is empty, so the name becomes "" and onSave rejects it.
			String[] staffInfo = staffName.split("\\s+");
			String displayName = staffInfo[0];
			if (displayName.length() > 8) {
				displayName = displayName.substring(0, 8);
			}
			staff.setName(displayName);
		}
	}

	private void clearStaffInfo() {
		staff.setName(null);
		staff.setPhoneNumber(null);
		staff.setRate(null);
	}

	private Cursor getCursor(CharSequence constraint) {
		// The LIKE pattern wraps the typed text in % so it matches anywhere in the name, and only
		// contacts with a phone number are offered.
		String where = Contacts.DISPLAY_NAME + " LIKE ? and "
				+ Contacts.HAS_PHONE_NUMBER + " = 1";
		String[] whereParameters = { "%" + constraint + "%" };

		String[] projInfo = { Contacts._ID, Contacts.DISPLAY_NAME,
				Contacts.LOOKUP_KEY };
		// Sort the names retrieved by DISPLAY_NAME field
		String sortOrder = Contacts.DISPLAY_NAME;
		return getContentResolver().query(Contacts.CONTENT_URI, projInfo, where, whereParameters, sortOrder);
	}

	public void onPickContact(View view) {
		Intent pickContactIntent = new Intent(Intent.ACTION_PICK,
				Contacts.CONTENT_URI);
		// setType clears the data URI set above, so the picker is driven by the phone content
		// type. The returned URI then points to a phone entry, which is why populateStaff can read
		// Phone.NUMBER from it.
		pickContactIntent.setType(Phone.CONTENT_TYPE);
		startActivityForResult(pickContactIntent, PICK_CONTACT_REQUEST);
	}

	public void onClickAdjustRate(View view) {
		// The click has already toggled adjustRate, so it holds the new state here

		if (staff.adjustRate) {
			removeView(R.id.staff_hourly_rate_layout);
			setViewVisible(R.id.adjust_rate_layout);

			// Turning per-day rates on seeds all seven from the single rate; if no rate was
			// entered, the daily rates keep their previous values.
			if (staff.rate != null) {
				staff.setAllDailyRatesToDefaultRate();
			}
		} else {
			// Turning per-day rates off keeps the daily values in memory; onSave clears them if
			// the setting is still off.
			setViewVisible(R.id.staff_hourly_rate_layout);
			removeView(R.id.adjust_rate_layout);
		}
	}

	public void onCancel(View view) {
		finish();
	}

	public void onSave(View view) {
		// The name is required and is the staff identity; the error is shown on the display-name
		// field.
		if (TextUtils.isEmpty(staff.getName())) {
			staffDisplayName.setError(getResources().getText(R.string.staff_empty_display_name));
			return;
		}

		// Reset rate value
		if (staff.adjustRate) {
			staff.rate = null;
		} else {
			staff.clearAllDailyRates();
		}

		// Remove empty space, before the name is checked
		staff.name = staff.name.trim();
		if (isAddingNewStaff) {
			// check if the staff is already added
			if (currentStaffList.contains(staff)) {
				Toast toast = Toast.makeText(this,
						getResources().getText(R.string.staff_already_added), Toast.LENGTH_SHORT);
				toast.show();
				return;
			}

			// The list holds this same object, so the rounding below also applies to the list
			// entry.
			currentStaffList.add(staff);
		}

		staff.roundAllRates();
		if (!isAddingNewStaff) {
			// The list entry with the same name receives the edited values, so the saved list
			// holds them even when staff is a separate object from that entry.
			for (Staff aStaff : currentStaffList) {
				if (Util.equals(aStaff.name, staff.name)) {
					aStaff.copyValues(staff);
					break;
				}
			}
		}

		// If saving reports false, the activity stays open, no result is set and a new staff
		// leaves the list again, so that it can be saved once more.
		boolean saved = dataAccessUtil.saveStaffs(currentStaffList);

		if (saved) {
			// The launching intent is reused as the result, with the saved name added to it.
			Intent intent = getIntent();
			intent.putExtra("staff_name", staff.name);
			if (isAddingNewStaff) {
				Toast toast = Toast.makeText(this, getResources().getText(R.string.staff_added_msg), Toast.LENGTH_SHORT);
				toast.show();
			} else {
				Toast toast = Toast.makeText(this,
						getResources().getText(R.string.staff_updated_msg),
						Toast.LENGTH_SHORT);
				toast.show();
			}
			setResult(RESULT_OK, intent);
			finish();
		} else if (isAddingNewStaff) {
			currentStaffList.remove(staff);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Check which request we're responding to
		if (requestCode == PICK_CONTACT_REQUEST) {
			// Make sure the request was successful
			if (resultCode == Activity.RESULT_OK) {
				// Clears values from any earlier autocomplete choice before the picked contact is
				// applied.
				clearStaffInfo();
				// Get the URI that points to the selected contact
				Uri staffUri = data.getData();
				populateStaff(staffUri);
			}
		}
	}

	private void populateStaff(Uri staffUri) {

		if (staffUri != null) {
			// A null projection returns every column; the display name and the phone number are
			// both read from this single phone row.
			Cursor c = getContentResolver().query(staffUri, null, null, null, null);

			if (c != null) {
				if (c.moveToFirst()) {
					staffFullName.setText(c.getString(c.getColumnIndex(Contacts.DISPLAY_NAME)));
					// The short display name is derived from the full name that was just put into
					// the field.
					populateDisplayName(staffFullName.getText().toString());
					String phStr = c.getString(c.getColumnIndex(Phone.NUMBER));
					staff.setPhoneNumber(phStr);
				}
				c.close();
			}
		}
	}

	private Cursor getPhoneCursor(String staffId) {

		// Returns all phone rows of the contact; the caller reads only the first.
		return getContentResolver().query(Phone.CONTENT_URI, null,
				Phone.CONTACT_ID + " = ?", new String[] { staffId }, null);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.staff_view_remove_menu_item:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(R.string.staff_delete_warning)
						.setPositiveButton(R.string.remove_button,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// User clicked OK button
										currentStaffList.remove(staff);
										dataAccessUtil.saveStaffs(currentStaffList);
										setResult(RESULT_OK, getIntent());
										finish();
										// The application context lets the toast show after this
										// activity has finished.
										Toast toast = Toast.makeText(getApplicationContext(), R.string.staff_removed_msg,
												Toast.LENGTH_SHORT);
										toast.show();
									}
								}).setNegativeButton(R.string.cancel_button, null);
				AlertDialog dialog = builder.create();
				dialog.show();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.staff_view_menu, menu);
		// A staff member being added is not in the list yet, so the remove action is hidden.
		if (isAddingNewStaff) {
			MenuItem removeStaff = menu.findItem(R.id.staff_view_remove_menu_item);
			removeStaff.setVisible(false);
		}
		return true;
	}

}
