/*
 * Runs the second step of a VVIP service order. It collects a flight or train number, a service
 * time, an optional address and a note, then shows a price and hands the order on. Every handler
 * reads and changes the VvipOrderParams taken from the launching intent, and the form text views
 * mirror its values. Picking a flight (request 1), a time or an address (request 2) each ends in
 * requestCostIfReady, and the presenter answers through showCost or showCarTypes. Submitting
 * starts the confirm screen with request 14, and this screen finishes with RESULT_OK when that one
 * does.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.mvp.model.bean.CarTypeBean;
import com.lantavo.mvp.model.bean.FlightBean;
import com.lantavo.mvp.model.bean.PriceListBean;
import com.lantavo.mvp.model.bean.VipcarAddressBean;
import com.lantavo.mvp.model.params.VvipOrderParams;
import com.lantavo.mvp.model.result.VipcarCostResult;
import com.lantavo.mvp.presenter.VvipInfoTwoPresenter;
import com.lantavo.widget.PriceListPopupHelper;
import com.lantavo.widget.timeselector.TimeSelector;

import app.dialog.ConfirmDialog;
import app.dialog.NormalDialog;
import app.contract.VipCarCostView;
import app.util.AmountFormatter;
import app.util.DateUtils;
import app.util.StringUtils;
import app.util.UserManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class VvipInfoTwoActivity extends BaseActivity<VvipInfoTwoPresenter> implements VipCarCostView {
	EditText etBoxNo;
	EditText etFlight;
	EditText etNote;
	TextView tvCost;
	Button btnSubmit;

	LinearLayout layoutAddress;
	LinearLayout layoutBoxNo;

	/**
	 * Read from the "data" extra in initView; it stays null when initView returns early for login,
	 * so every handler assumes a logged-in start.
	 */
	VvipOrderParams orderParams;
	TextView tvAddress;
	TextView tvCostDetail;
	/**
	 * Last flight returned under request 1, with its times cut to 16 characters before any
	 * parsing.
	 */
	FlightBean flight;
	TextView tvDate;
	TextView tvMyFlight;
	/**
	 * Filled by showCost; while null, tapping the cost detail does nothing.
	 */
	List<PriceListBean> priceList;
	/**
	 * Set to true only by updateFormByMode for modes "1" and "3"; any other mode leaves it false
	 * and is treated as a departure.
	 */
	boolean isArrival;

	/**
	 * Derives the service date from a chosen flight: for an arrival it is the arrival time itself,
	 * and for a departure it is two hours earlier.
	 */
	private void refreshServiceDate(FlightBean bean) {
		String format2 = "yyyy-MM-dd HH:mm";
		Date curDate = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat(format2);

		if (isArrival) {
			Date serArr = null;
			try {
				serArr = sdf.parse(bean.getArrDateTime());

				//抵达时间距离现在不足6小时（abroadType为2时72小时）时提示
				float distance = (serArr.getTime() - curDate.getTime()) / (1000 * 60);
				// The division on longs truncates to whole minutes before the float step, so 5 h
				// 59 min 30 s ahead gives 359 minutes, dH ≈ 5.98, and the warning shows.
				float dH = distance / 60;

				// abroadType "2" raises the lead time from 6 to 72 hours, the same limit
				// showTimeSelector applies.
				boolean isInternational = "2".equals(orderParams.getAbroadType());

				if (isInternational) {
					if (dH < 72) {
						Calendar ca = Calendar.getInstance();
						ca.add(Calendar.HOUR_OF_DAY, 72);
						showMessage(getString(R.string.select_time_tip4, sdf.format(ca.getTime())));
					}
				} else {
					if (dH < 6) {
						Calendar ca = Calendar.getInstance();
						ca.add(Calendar.HOUR_OF_DAY, 6);
						showMessage(getString(R.string.select_time_tip4, sdf.format(ca.getTime())));
					}
				}


				// The arrival time is applied even after a warning; the message only names the
				// earliest allowed time, now plus the limit.
				tvDate.setText(sdf.format(serArr));
				orderParams.setServiceDate(tvDate.getText().toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}

		} else {
			Date leaveTime = null;
			Date serdate;
			try {
				leaveTime = sdf.parse(bean.getDeptDateTime());
				// Subtracts 2 h in milliseconds, so a departure at 18:30 gives a service time of
				// 16:30.
				serdate = new Date(leaveTime.getTime() - 2 * 60 * 60 * 1000);

				tvDate.setText(sdf.format(serdate));
				orderParams.setServiceDate(tvDate.getText().toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
		// Also runs after a parse failure; tvDate then keeps its old text, and that text is what
		// requestCostIfReady reads.
		requestCostIfReady();

	}

	/**
	 * Cancel leaves the screen through onBackPressed; OK clears the chosen address through
	 * applyAddress(null).
	 */
	private void showTipDialog(String msg) {
		NormalDialog dialog = new NormalDialog(this);
		dialog.getContentView().setText(msg);
		dialog.getCancelButton().setText("");
		dialog.getOkButton().setText("");
		dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				applyAddress((VipcarAddressBean) null);
				dialog.dismiss();
			}
		});
	}

	/**
	 * Submit stays disabled until showCost reports a price, so each change of date or address
	 * locks submission first.
	 */
	private void requestCostIfReady() {
		btnSubmit.setEnabled(false);
		// The date text view is the source of truth; the params copy is overwritten from it on
		// every call.
		orderParams.setServiceDate(tvDate.getText().toString().trim());
		if (StringUtils.isEmpty(orderParams.getServiceDate())) {
			return;
		}
		// With a car and abroadType "1", no cost is asked for until an address has supplied a
		// longitude.
		if (orderParams.getCar() != null && "1".equals(orderParams.getAbroadType())
				&& StringUtils.isEmpty(orderParams.getLng())) {
			return;
		}
		presenter.requestCost(orderParams);
	}

	private void showFlightErrorDialog(String flightResult) {
		try {
			if (!StringUtils.isEmpty(flightResult)) {
				final ConfirmDialog dialog = new ConfirmDialog(this);
				dialog.getContentText().setText(flightResult);
				// Dismissing clears the flight number and the service date in both the form and
				// the params, so the user must pick them again.
				dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						tvDate.setText("");
						etFlight.setText("");
						orderParams.setFlightNum(null);
						orderParams.setServiceDate(null);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the arrival flag, hints, icons and visibility for the mode (arrival or departure), the
	 * airportType (flight "1" or train) and whether a car is booked.
	 */
	private void updateFormByMode() {
		if ("1".equals(orderParams.getMode())) {
			isArrival = true;
			if (orderParams.getAirportType().equals("1")) {
				tvDate.setHint(R.string.vvip_service_tip);
			}
		}
		if ("3".equals(orderParams.getMode())) {
			isArrival = true;
			if (orderParams.getAirportType().equals("1")) {
				tvDate.setHint(R.string.vvip_service_tip2);
			}
		}

		// A flight number cannot be typed: the field takes no focus and tapping it opens flight
		// search in onClick. A train number is typed, and the box number row is shown.
		if (orderParams.getAirportType().equals("1")) {
			etFlight.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_flight_number, 0, 0, 0);
			tvMyFlight.setVisibility(View.VISIBLE);
			layoutBoxNo.setVisibility(View.GONE);
			etFlight.setHint(R.string.vvip_service_flight);
			etFlight.setCursorVisible(false);
			etFlight.setFocusable(false);
			etFlight.setFocusableInTouchMode(false);
		} else {
			etFlight.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_train_number, 0, 0, 0);
			tvMyFlight.setVisibility(View.GONE);
			layoutBoxNo.setVisibility(View.VISIBLE);
			etFlight.setHint(R.string.vvip_service_railway_hint);
			etFlight.setFocusable(true);
			etFlight.setFocusableInTouchMode(true);
			etFlight.setCursorVisible(true);
			etFlight.requestFocus();
			tvDate.setHint(R.string.select_carservice_time);
		}


		// The address row appears only when a car is booked; it asks for a drop-off place on
		// arrival and a pick-up place on departure.
		if (isArrival) {
			if (orderParams.getCar() == null) {
				layoutAddress.setVisibility(View.GONE);
			} else {
				layoutAddress.setVisibility(View.VISIBLE);
				tvAddress.setHint(R.string.vvip_end_place);
				tvAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_getoff, 0, 0, 0);
			}
		} else {
			if (orderParams.getCar() == null) {
				layoutAddress.setVisibility(View.GONE);
				if (orderParams.getAirportType().equals("1")) {
					tvDate.setHint(R.string.time_advice2_1);
				} else {
					tvDate.setHint(R.string.select_carservice_time);
				}

			} else {
				if (orderParams.getAirportType().equals("1")) {
					tvDate.setHint(R.string.time_advice2_2);
				} else {
					tvDate.setHint(R.string.select_car_time);
				}
				layoutAddress.setVisibility(View.VISIBLE);
				tvAddress.setHint(R.string.start_carplace);
				tvAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_geton, 0, 0, 0);
			}
		}
	}

	/**
	 * Opens a date-time picker whose lead time is 4 h for airportType "2", 72 h for abroadType
	 * "2", and 6 h otherwise.
	 */
	private void showTimeSelector() {
		Calendar calendar = Calendar.getInstance();

		boolean isTrain = orderParams.getAirportType().equals("2");
		int hours;
		if (isTrain) {
			hours = 4;
		} else {
			boolean isDomestic = "1".equals(orderParams.getAbroadType());
			if (isDomestic) {
				hours = 6;
			} else {
				boolean isInternational = "2".equals(orderParams.getAbroadType());
				if (isInternational) {
					hours = 72;
				} else {
					hours = 6;
				}
			}
		}
		// The picker's start value is this shifted calendar, formatted as yyyy-MM-dd HH:mm.
		calendar.add(Calendar.HOUR_OF_DAY, hours);

		calendar.add(Calendar.MINUTE, calendar.get(Calendar.MINUTE) + 4);
		// Copied into a final local so the anonymous listener below can read it.
		final int limitHours = hours;

		TimeSelector selector = new TimeSelector(this, new TimeSelector.OnTimeSelectListener() {
			@Override
			public void onTimeSelected(Date date, String selectDate) {
				String format2 = "yyyy-MM-dd HH:mm";
				SimpleDateFormat sdf = new SimpleDateFormat(format2);
				try {
					Date serDate = sdf.parse(selectDate);
					Date curDate = new Date();
					if ((serDate.getTime() - curDate.getTime()) < limitHours * 3600 * 1000) {//所选时间需距现在至少limitHours小时
						showMessage(getString(R.string.select_time_tip5, limitHours + ""));
						return;
					}

					// Only a flight that has already been chosen adds rules. An arrival time must
					// fall within six hours after landing. A departure time must not be after
					// take-off, and it must be at least 2 h before with a car or 1 h before
					// without one.
					if (orderParams.getAirportType().equals("1") && flight != null) {//航班
						if (isArrival) {
							Date flightDate = sdf.parse(flight.getArrDateTime());

							//超过航班抵达时间六小时
							if ((serDate.getTime() - flightDate.getTime()) < 0 || (serDate.getTime() - flightDate.getTime()) > (6 * 3600 * 1000)) {
								showMessage(R.string.select_time_tip6);

							} else {
								tvDate.setText(selectDate);
								orderParams.setServiceDate(selectDate);
								requestCostIfReady();
							}
						} else {
							Date flightDate = sdf.parse(flight.getDeptDateTime());
							if (serDate.after(flightDate)) {
								showMessage(R.string.select_time_tip1);
							} else {
								if (orderParams.getCar() != null) {
									if (serDate.before(flightDate)) {
										// dis is in whole minutes. For example, 90 minutes before
										// take-off with a car gives dH = 1.5, which is below 2, so
										// the confirm dialog shows "90.0".
										float dis = ((flightDate.getTime() - serDate.getTime()) / (1000 * 60));
										float dH = dis / 60;
										if (dH >= 2) {
											tvDate.setText(selectDate);
											orderParams.setServiceDate(selectDate);
											requestCostIfReady();
										} else {
											String msg = getString(R.string.select_time_tip2, dis + "");
											showTimeConfirmDialog(selectDate, msg);
										}
									} else {
										tvDate.setText("");
										orderParams.setServiceDate(null);
										tvCost.setText("");
									}
								} else {

									boolean isBefore = serDate.before(flightDate);
									if (isBefore) {
										float dis = ((flightDate.getTime() - serDate.getTime()) / (1000 * 60));
										float dH = dis / 60;
										if (dH >= 1) {
											tvDate.setText(selectDate);
											orderParams.setServiceDate(selectDate);
											requestCostIfReady();
										} else {
											String msg = getString(R.string.select_time_tip3, dis + "");
											showTimeConfirmDialog(selectDate, msg);
										}
									} else {
										tvDate.setText("");
										orderParams.setServiceDate(null);
										tvCost.setText("");
									}
								}
							}

						}
					} else {
						// Train orders, or flight orders with no flight picked yet, take any time
						// that passed the lead-time check.
						tvDate.setText(selectDate);
						orderParams.setServiceDate(selectDate);
						requestCostIfReady();
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}, DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd HH:mm"), null, true);
		selector.setLoop(true);
		selector.setMode(TimeSelector.MODE.YMDHM);
		if (orderParams.getAirportType().equals("1")) {
			if (!isArrival) {
				orderParams.getCar();
			}
		} else {
			// Train orders get an empty picker title.
			selector.setTitle("");
		}
		selector.show();
	}

	/**
	 * Checks fields in order: number, box number for trains, date, then shown price. It stops at
	 * the first gap with a message, then sends the params to the confirm screen.
	 */
	private void submitOrder() {

		orderParams.setFlightNum(etFlight.getText().toString().trim());
		if (StringUtils.isEmpty(orderParams.getFlightNum())) {
			showMessage(orderParams.getAirportType().equals("1") ? R.string.vvip_tip3
					: R.string.toase_input_railwayNo);
			return;
		}
		if (orderParams.getAirportType().equals("2")) {
			orderParams.setCarBoxNo(etBoxNo.getText().toString().trim());
			if (StringUtils.isEmpty(orderParams.getCarBoxNo())) {
				showMessage(R.string.vvip_boxno_hint);
				return;
			}
		}

		if (StringUtils.isEmpty(tvDate.getText().toString())) {
			showMessage(R.string.toast_date_edittext);
			return;
		}

		if (StringUtils.isEmpty(tvCost.getText().toString())) {
			showMessage("价格计算有误！");
			return;
		}
		orderParams.setNote(etNote.getText().toString().trim());
		Intent intent = new Intent(this, OrderConfirmActivity.class);
		intent.putExtra("data", orderParams);
		// The confirm screen gets order type "4" when no car is booked and "22" when one is.
		String orderType = orderParams.getCar() == null ? "4" : "22";
		intent.putExtra("orderType", orderType);
		startActivityForResult(intent, 14);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Request 14: the confirm screen succeeded, so this screen passes RESULT_OK back and
			// closes.
			case 14:
				if (resultCode == RESULT_OK) {
					setResult(RESULT_OK);
					finish();
				}
				break;
			case 2:
				if (resultCode == RESULT_OK) {
					if (data != null) {
						VipcarAddressBean addressBean = (VipcarAddressBean) data.getSerializableExtra("address");
						applyAddress(addressBean);
					}
				}
				break;
			// Request 1 comes from both flight search and my-flights, and both lead into
			// refreshServiceDate.
			case 1:
				if (resultCode == RESULT_OK) {
					if (data != null) {
						flight = (FlightBean) data.getSerializableExtra("flight");
						etFlight.setText(flight.getFlightNo());
						try {
							String arrDateTime = flight.getArrDateTime();
							String deptDateTime = flight.getDeptDateTime();
							// Cuts both times to the 16 characters of yyyy-MM-dd HH:mm; the
							// departure time is cut only when the arrival time is longer than
							// that.
							if (arrDateTime.length() > 16) {
								flight.setArrDateTime(arrDateTime.substring(0, 16));
								flight.setDeptDateTime(deptDateTime.substring(0, 16));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						refreshServiceDate(flight);
					}
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_submit:
				submitOrder();
				break;
			// Only flight orders open a search; a train number field is edited in place.
			case R.id.et_flight:
				if (orderParams.getAirportType().equals("1")) {
					Intent intent = new Intent(this, FlightSearchActivity.class);
					// type 0 asks for arrivals and 1 for departures, matching isArrival.
					intent.putExtra("type", isArrival ? 0 : 1);
					intent.putExtra("mode", 0);
					intent.putExtra("from", 2);
					intent.putExtra("airportCode", orderParams.getAirportCode());
					intent.putExtra("airportName", orderParams.getAirportName());
					startActivityForResult(intent, 1);
				}
				break;
			case R.id.tv_myFlight:
				Intent flightIntent = new Intent(this, MyFlightActivity.class);
				flightIntent.putExtra("type", isArrival ? 0 : 1);
				flightIntent.putExtra("mode", 0);
				flightIntent.putExtra("from", 2);
				flightIntent.putExtra("airportCode", orderParams.getAirportCode());
				flightIntent.putExtra("airportName", orderParams.getAirportName());
				startActivityForResult(flightIntent, 1);
				break;
			case R.id.tv_address:
				Intent intent = new Intent(this, VipcarAddressActivity.class);
				intent.putExtra("airportCode", orderParams.getAirportCode());
				intent.putExtra("cityName", orderParams.getCityName());
				intent.putExtra("cityCode", orderParams.getCityCode());
				// The abroadType value is sent under the "cityAround" key.
				intent.putExtra("cityAround", orderParams.getAbroadType());
				startActivityForResult(intent, 2);
				break;
			case R.id.tv_cost_detail:
				if (priceList != null) {
					View toolbar = findViewById(R.id.toolbar);
					View layoutMain = findViewById(R.id.layout_main);
					PriceListPopupHelper.createPriceListPopup(toolbar, layoutMain,
							priceList).setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							tvCostDetail.setSelected(false);
							tvCostDetail.postDelayed(new Runnable() {
								@Override
								public void run() {
									tvCostDetail.setEnabled(true);
								}
							}, 500);
						}
					});
					// Disabled while the popup is open; the dismiss listener re-enables it 500 ms
					// after the popup closes.
					tvCostDetail.setEnabled(false);
					tvCostDetail.setSelected(true);
				}
				break;
			case R.id.tv_date:
				showTimeSelector();
				break;
		}
	}

	/**
	 * Warns that the chosen time is close to take-off. The cancel button keeps the time and asks
	 * for a cost, while the OK button reopens the picker to choose again.
	 */
	private void showTimeConfirmDialog(final String selectDate, String msg) {
		final NormalDialog dialog = new NormalDialog(this);
		dialog.setContent(msg);
		dialog.setOkText("");
		dialog.setCancelText("");
		dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				tvDate.setText(selectDate);
				orderParams.setServiceDate(selectDate);
				requestCostIfReady();
			}
		});
		dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				showTimeSelector();
			}
		});
	}

	@Override
	public VvipInfoTwoPresenter createPresenter() {
		return new VvipInfoTwoPresenter(this);
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		// When login is needed, nothing is bound and the fields stay null.
		if (UserManager.needLogin(this)) {
			return;
		}
		orderParams = (VvipOrderParams) getIntent().getSerializableExtra("data");
		setTitle(R.string.vvip_service_fill);
		// findView(id, true) also registers this activity as click listener
		tvDate = (TextView) findView(R.id.tv_date, true);
		etFlight = (EditText) findView(R.id.et_flight, true);
		etBoxNo = findViewById(R.id.et_boxNo);
		layoutBoxNo = findViewById(R.id.layout_boxNo);
		tvMyFlight = (TextView) findView(R.id.tv_myFlight, true);
		tvAddress = (TextView) findView(R.id.tv_address, true);
		layoutAddress = findViewById(R.id.layout_address);
		etNote = findViewById(R.id.et_note);
		tvCost = findViewById(R.id.tv_cost);
		tvCostDetail = (TextView) findView(R.id.tv_cost_detail, true);
		btnSubmit = (Button) findView(R.id.btn_submit, true);
		// Must run after the views are bound, since it sets their hints and visibility.
		updateFormByMode();
		etFlight.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// For flight orders, the my-flights shortcut shows only while the number field is
				// empty.
				if (orderParams.getAirportType().equals("1")) {
					int length = etFlight.getText().toString().trim().length();
					if (length > 0) {
						tvMyFlight.setVisibility(View.GONE);
					} else {
						tvMyFlight.setVisibility(View.VISIBLE);
					}
				}

			}
		});
	}

	@Override
	public int getLayoutId(Bundle savedInstanceState) {
		return R.layout.activity_vvip_info_two;
	}

	/**
	 * Copies the address into the params. With a car booked, car types are fetched again for the
	 * new location before pricing; otherwise pricing starts at once. A null address clears all
	 * four params fields.
	 */
	private void applyAddress(VipcarAddressBean addressBean) {
		String address = null;
		String lat = null;
		String name = null;
		String lng = null;
		if (addressBean != null) {
			address = addressBean.getAddress();
			name = addressBean.getName();
			// Without a location bean, lat and lng stay null, and car types are still requested
			// with them.
			if (addressBean.getLocationBean() != null) {
				lat = addressBean.getLocationBean().getLat();
				lng = addressBean.getLocationBean().getLng();
			}
			orderParams.setAddress(name);
			orderParams.setAddressDetail(address);
			orderParams.setLat(lat);
			orderParams.setLng(lng);
			if (orderParams.getCar() != null) {
				presenter.requestCarTypes(orderParams.getAirportCode(), addressBean.getCityCode(), lng, lat);
			} else {
				requestCostIfReady();
			}
		} else {
			// A rejected address leaves the order as well as the label.
			orderParams.setAddress(null);
			orderParams.setAddressDetail(null);
			orderParams.setLat(null);
			orderParams.setLng(null);
		}
		// name is null after clearing, which empties the label.
		tvAddress.setText(name);
	}

	@Override
	public void showCost(VipcarCostResult result, String flightResult) {
		// A non-empty flightResult means the server rejected the flight, so submit stays disabled.
		if (StringUtils.isNotEmpty(flightResult)) {
			showFlightErrorDialog(flightResult);
		} else {
			btnSubmit.setEnabled(true);
			try {
				double priceInt = result.getPrice();
				String price = result.getPriceDesc();
				orderParams.setPrice(priceInt);
				orderParams.setPriceDesc(price);
				// Exceptions here, for example from a null result, are caught after submit was
				// enabled, so some price fields may be left unset.
				tvCost.setText(AmountFormatter.shrinkFirstChar(price));
				priceList = result.getPriceList();
				orderParams.setServiceCodes(result.getServiceCodes());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void showCarTypes(List<CarTypeBean> carTypeBeans, String msg) {
		// An error message or an empty list ends the flow with the tip dialog.
		if (!StringUtils.isEmpty(msg) || carTypeBeans == null || carTypeBeans.size() == 0) {
			showTipDialog(msg);
			return;
		}
		for (CarTypeBean carTypeBean : carTypeBeans) {
			// Replaces the booked car with the server's bean of the same car type, taking its area
			// code, then prices the order again; if no type matches, the tip dialog asks the user
			// to pick again.
			if (carTypeBean.getCarType().equals(orderParams.getCar().getCarType())) {
				orderParams.setCar(carTypeBean);
				orderParams.setAreaCode(carTypeBean.getAreaCode());
				requestCostIfReady();
				return;
			}
		}
		showTipDialog("该地址不支持所选礼宾车类型，请返回重选礼宾车类型");

	}

	@Override
	public void killMyself() {
		ActivityInjector.killMyself(this);
	}
}
