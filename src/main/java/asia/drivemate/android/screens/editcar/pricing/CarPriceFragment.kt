/*
 * Shows one editable car price field, daily or monthly as chosen by the fragment arguments, and
 * keeps the typed value under a suggested ceiling. onViewCreated loads the argument prices into
 * PricingViewModel. It then observes the view model's status to fill the field, the suggestion
 * text and the empty-view state. A TextWatcher on the field parses each edit and trims any edit
 * that goes over suggestPrice. It then rewrites the text with thousands separators and passes the
 * number to both the view model and RxBus as an UpdateCarPricingEvent.
 */
package asia.drivemate.android.screens.editcar.pricing

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import asia.drivemate.android.R
import asia.drivemate.android.events.UpdateCarPricingEvent
import asia.drivemate.android.extensions.hideKeyboard
import asia.drivemate.android.service.NetworkError
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.ui.base.fragment.BaseFragment
import com.hwangjr.rxbus.RxBus
import java.text.DecimalFormat
import kotlinx.android.synthetic.main.fragment_daily_price.*
import java.text.DecimalFormatSymbols
import java.util.Locale

class CarPriceFragment : BaseFragment() {

  private lateinit var viewModel: PricingViewModel
  private var isCreateCarFlow = false
  /**
   * Defaults to daily until onViewCreated replaces it with the type stored in the arguments.
   */
  private var type = PricingType.DAILY
  /**
   * Ceiling the watcher enforces on typed prices. It stays at this very large value until a status
   * arrives with a nonzero suggested price for the current type.
   */
  var suggestPrice = 100_000_000.0

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Created here, scoped to this fragment, so it already exists when onViewCreated pushes the
    // argument prices into it.
    viewModel =
      ViewModelProvider(this, viewModelFactory).get(PricingViewModel::class.java)
    return inflater.inflate(R.layout.fragment_daily_price, container, false)
  }

  @Suppress("EXPERIMENTAL_API_USAGE")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    arguments?.let {
      // The string template turns a missing value into the text "null", which valueOf rejects. The
      // key must therefore hold a PricingType name, as newInstance writes it.
      type = PricingType.valueOf("${it.getString(ARGS_PRICING_TYPE)}")
      isCreateCarFlow = it.getBoolean(ARGS_IS_CREATE_CAR)
      // Bundle.getDouble yields 0.0 for absent keys, and the status handlers below treat 0.0 as
      // "no price set yet".
      viewModel.updatePrices(
          dailyPrice = it.getDouble(ARGS_DAILY_PRICE),
          monthlyPrice = it.getDouble(ARGS_MONTHLY_PRICE),
          dailySuggestedPrice = it.getDouble(ARGS_SUGGESTED_DAILY_PRICE),
          monthlySuggestedPrice = it.getDouble(ARGS_SUGGESTED_MONTHLY_PRICE)
      )
    }
    if (type == PricingType.DAILY) {
      tvTitle.text = getString(R.string.daily_price)
      tvPriceTitle.text = getString(R.string.set_your_daily_price)
    } else {
      tvTitle.text = getString(R.string.monthly_price)
      tvPriceTitle.text = getString(R.string.set_your_monthly_price)
    }
    // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the synthetic
    // view references are not touched after that.
    viewModel.status.observe(viewLifecycleOwner, {
      when (it) {
        is PricingViewModel.Status.Loading -> {
          emptyView.showLoading()
        }
        is PricingViewModel.Status.Success -> {
          if (type == PricingType.DAILY) {
            // setText runs the watcher, so a raw value such as "1500.0" is parsed and shown as
            // "1,500" and also published.
            etPrice.setText(it.viewDataBundle.dailyPrice.toString())
            // Each Success appends another length filter. The limit (5 characters daily, 6
            // monthly) counts the characters of the text in the field, commas included.
            etPrice.filters += InputFilter.LengthFilter(5)
          } else {
            etPrice.setText(it.viewDataBundle.monthlyPrice.toString())
            etPrice.filters += InputFilter.LengthFilter(6)
          }
          if (type == PricingType.DAILY) {
            // With no saved price but a known suggestion, the field is pre-filled with the
            // suggestion. With a saved price, only the hint text and ceiling change. A zero
            // suggestion leaves the ceiling untouched.
            if (it.viewDataBundle.dailyPrice == 0.0 && it.viewDataBundle.suggestPriceDaily != 0.0) {
              etPrice.setText(it.viewDataBundle.suggestPriceDaily.toString())
              tvSuggestPrice.text = String.format(
                  getString(R.string.suggest_price),
                  "${it.viewDataBundle.carBrand} ${it.viewDataBundle.carModel}",
                  it.viewDataBundle.suggestPriceDaily
              )
              suggestPrice = it.viewDataBundle.suggestPriceDaily
            } else if (it.viewDataBundle.suggestPriceDaily != 0.0) {
              suggestPrice = it.viewDataBundle.suggestPriceDaily
              tvSuggestPrice.text = String.format(
                  getString(R.string.suggest_price),
                  "${it.viewDataBundle.carBrand} ${it.viewDataBundle.carModel}",
                  it.viewDataBundle.suggestPriceDaily
              )
            }
          } else {
            if (it.viewDataBundle.monthlyPrice == 0.0 && it.viewDataBundle.suggestPriceMonthly != 0.0) {
              etPrice.setText(it.viewDataBundle.suggestPriceMonthly.toString())
              tvSuggestPrice.text = String.format(
                  getString(R.string.suggest_price),
                  "${it.viewDataBundle.carBrand} ${it.viewDataBundle.carModel}",
                  it.viewDataBundle.suggestPriceMonthly
              )
              suggestPrice = it.viewDataBundle.suggestPriceMonthly
            } else if (it.viewDataBundle.suggestPriceMonthly != 0.0) {
              suggestPrice = it.viewDataBundle.suggestPriceMonthly
              tvSuggestPrice.text = String.format(
                  getString(R.string.suggest_price),
                  "${it.viewDataBundle.carBrand} ${it.viewDataBundle.carModel}",
                  it.viewDataBundle.suggestPriceMonthly
              )
            }
          }
          emptyView.showContent()
        }
        is PricingViewModel.Status.Error -> {
          // A parseable server error body takes precedence. Returning here skips the network-state
          // classification below.
          val errorJson = OTOZErrorResponse.getErrorResponse(it.error)
          errorJson?.let { json ->
            emptyView.showError(
                OTOZErrorResponse.getLocatizedMessgeFromErrorCode(
                    context!!, OTOZErrorResponse.getErrorCodeFromJson(json)
                )
            )
            return@observe
          }
          val appError = NetworkError(it.error)
          // Error states other than these two leave the empty view as it was.
          when (appError.appErrorState) {
            NetworkError.ErrorState.NO_CONNECTION -> {
              emptyView.showNoConnection()
            }
            NetworkError.ErrorState.DEFAULT -> {
              emptyView.showUnKnowError()
            }
            else -> {
            }
          }
        }
        is PricingViewModel.Status.LoadDiscountInfoSuccess -> {
          if (type == PricingType.DAILY) {
            // After discount info loads, the suggestion pre-fills the field only in the create-car
            // flow and only while no daily price is set.
            if (isCreateCarFlow && it.viewDataBundle.dailyPrice == 0.0 && it.viewDataBundle.suggestPriceDaily != 0.0) {
              etPrice.setText(it.viewDataBundle.suggestPriceDaily.toString())
              tvSuggestPrice.text = String.format(
                  getString(R.string.suggest_price),
                  "${it.viewDataBundle.carBrand} ${it.viewDataBundle.carModel}",
                  it.viewDataBundle.suggestPriceDaily
              )
              suggestPrice = it.viewDataBundle.suggestPriceDaily
            }
          } else {
            if (isCreateCarFlow && it.viewDataBundle.monthlyPrice == 0.0 && it.viewDataBundle.suggestPriceMonthly != 0.0) {
              etPrice.setText(it.viewDataBundle.suggestPriceMonthly.toString())
              tvSuggestPrice.text = String.format(
                  getString(R.string.suggest_price),
                  "${it.viewDataBundle.carBrand} ${it.viewDataBundle.carModel}",
                  it.viewDataBundle.suggestPriceMonthly
              )
              suggestPrice = it.viewDataBundle.suggestPriceMonthly
            }
          }
          // The discount list is hidden whatever the pricing type.
          tvDiscount.visibility = View.GONE
        }
        is PricingViewModel.Status.CheckPriceSuccess -> {
        }
        else -> {}
      }
    })
    etPrice.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        // Clearing the field publishes 0.0 on the bus but does not update the view model.
        if (s.isNullOrEmpty()) {
          if (type == PricingType.DAILY) {
            RxBus.get().post(UpdateCarPricingEvent(daily = 0.0))
          } else {
            RxBus.get().post(UpdateCarPricingEvent(monthly = 0.0))
          }
          return
        }
        // Commas inserted by the formatter are stripped before parsing. Text that still fails to
        // parse, such as ".", counts as 0.0.
        val number = try {
          s.toString().replace(",", "").trim().toDouble()
        } catch (ex: NumberFormatException) {
          0.0
        }
        // Example: with suggestPrice 1500 and the text "1,5000", the value 15000 is over the
        // ceiling, so the final character is dropped. That deletion runs the watcher again with
        // "1,500", which is then formatted and published.
        if (number > suggestPrice) {
          s?.delete(s.length - 1, s.length)
        } else {
          // Detach while reformatting so the edit does not re-trigger this watcher
          val etPriceTextWatcher = this
          etPrice.removeTextChangedListener(etPriceTextWatcher)
          // US symbols keep the grouping separator a comma, matching the replace on the parse
          // step. The pattern keeps up to two decimals, so 1234.5 becomes "1,234.5" and 1500.0
          // becomes "1,500".
          val priceModified = DecimalFormat("#,###.##", DecimalFormatSymbols(Locale.US)).format(number)
          s?.clear()
          s?.append(priceModified)
          etPrice.addTextChangedListener(etPriceTextWatcher)
          if (type == PricingType.DAILY) {
            // Both receivers get the parsed number, not the formatted text.
            viewModel.updatePricePerDay(number)
            RxBus.get().post(UpdateCarPricingEvent(daily = number))
          } else {
            viewModel.updatePricePerMonthly(number)
            RxBus.get().post(UpdateCarPricingEvent(monthly = number))
          }

        }
      }

      override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
      ) {
      }

      override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
      ) {
      }

    })
    emptyView.setOnReloadClickListenner {
      viewModel.carId = viewModel.carId
    }
  }

  /**
   * True only for the monthly page while creating a car.
   */
  private fun isAddCarAndMonthlyPrice() = isCreateCarFlow && type == PricingType.MONTH

  /**
   * Attaches a new controller and layout manager to the list on every call, then builds one row
   * per discount. The English words "days" and "over" in each range are replaced with localized
   * strings before the percent is formatted in.
   */
  private fun updateDiscountInfo(discountItems: List<PricingViewModel.Discount>) {
    val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    val controller = CarPriceController()
    this.rv_discounts.adapter = controller.adapter
    this.rv_discounts.layoutManager = layoutManager
    val discounts = arrayListOf<CarDiscountItem>()
    discountItems.forEach {
      discounts.add(
          CarDiscountItem(
              String.format(getString(R.string.discount_day_percent), it.range.replace("days", getString(R.string.days)).replace("over", getString(R.string.over)), it.percent),
              String.format(getString(R.string.pricing_per_day_format), it.price)
          )
      )
    }
    controller.set(discounts)
  }

  @Deprecated("Deprecated in Java")
  @Suppress("DEPRECATION")
  override fun setUserVisibleHint(isVisibleToUser: Boolean) {
    super.setUserVisibleHint(isVisibleToUser)
    // The hint can change while the view does not exist. In that case the synthetic lookup gives
    // null, and the focus and keyboard calls are skipped.
    if (isVisibleToUser && etPrice != null) {
      etPrice.clearFocus()
      hideKeyboard(etPrice)
    }
  }

  companion object {
    private const val ARGS_PRICING_TYPE = "ARGS_PRICING_TYPE"
    private const val ARGS_DAILY_PRICE = "ARGS_DAILY_PRICE"
    private const val ARGS_MONTHLY_PRICE = "ARGS_MONTHLY_PRICE"
    private const val ARGS_SUGGESTED_DAILY_PRICE = "ARGS_SUGGESTED_DAILY_PRICE"
    private const val ARGS_SUGGESTED_MONTHLY_PRICE = "ARGS_SUGGESTED_MONTHLY_PRICE"
    private const val ARGS_CAR_ID = "ARGS_CAR_ID"
    private const val ARGS_IS_CREATE_CAR = "ARGS_IS_CREATE_CAR"

    /**
     * Packs every value into the arguments Bundle under the keys above. The pricing type is stored
     * by enum name so onViewCreated can restore it with valueOf, and isCreateCar is false unless
     * given.
     */
    fun newInstance(
      carId: String,
      pricingType: PricingType,
      isCreateCar: Boolean = false,
      dailyPrice: Double,
      monthlyPrice: Double,
      dailySuggestedPrice: Double,
      monthlySuggestedPrice: Double
    ): CarPriceFragment {
      val fragment = CarPriceFragment()
      val args = Bundle()
      args.putString(ARGS_CAR_ID, carId)
      args.putBoolean(ARGS_IS_CREATE_CAR, isCreateCar)
      args.putString(ARGS_PRICING_TYPE, pricingType.name)
      args.putDouble(ARGS_DAILY_PRICE, dailyPrice)
      args.putDouble(ARGS_MONTHLY_PRICE, monthlyPrice)
      args.putDouble(ARGS_SUGGESTED_DAILY_PRICE, dailySuggestedPrice)
      args.putDouble(ARGS_SUGGESTED_MONTHLY_PRICE, monthlySuggestedPrice)
      fragment.arguments = args
      return fragment
    }
  }

}
