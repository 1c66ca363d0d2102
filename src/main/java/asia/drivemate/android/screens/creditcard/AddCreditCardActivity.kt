/*
 * Collects card details, turns them into a card token through the Omise client and hands the token
 * to AddCreditCardViewModel, whose addCardStatus LiveData drives the rest of the flow. When
 * UserInfo.is3DsEnabled is set, the view model returns an authorization URL, which is opened in
 * AuthorizingPaymentActivity. That activity's result starts a loop of delayed checkCardStatus
 * calls, and the PaymentSuccess branch of the observer keeps it going. Both share the count and
 * transactionID fields. A successful save ends the activity with RESULT_OK, and the expiry month
 * and year chosen in a picker dialog are kept in fields read on submit.
 */
package asia.drivemate.android.screens.creditcard

import android.os.Bundle
import android.os.Handler
import android.content.Intent
import android.graphics.PorterDuff
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.transition.TransitionManager

import asia.drivemate.android.R
import asia.drivemate.android.di.Injectable
import asia.drivemate.android.extensions.hideKeyboard
import asia.drivemate.android.extensions.validateNonEmpty
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.ui.base.activity.BaseActivity
import asia.drivemate.android.utils.UserInfo

import co.omise.android.CardNumber
import co.omise.android.api.Client
import co.omise.android.api.Request
import co.omise.android.api.RequestListener
import co.omise.android.models.CardParam
import co.omise.android.models.Token
import co.omise.android.ui.AuthorizingPaymentActivity

import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.jakewharton.rxbinding2.view.RxView

import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_add_credit_card.*

import org.joda.time.LocalDate
import org.joda.time.YearMonth

class AddCreditCardActivity : BaseActivity(), Injectable {
    /**
     * Number of delayed status checks already run; the onActivityResult path and the Pending
     * branch both stop scheduling more once it reaches 3.
     */
    private var count = 0
    /**
     * Set only by a Success status; the delayed status checks skip the call while it is still
     * null.
     */
    private var transactionID: String? = null
    /**
     * Expiry month 1..12, first set to the current month in onCreate and then by the picker
     * dialog.
     */
    private var expiredMonth = 0
    /**
     * Full four-digit expiry year; it is shown as year minus 2000, so 2031 is passed to the format
     * as 31.
     */
    private var expiredYear = 0
    private var paymentClient: Client? = null
    private lateinit var viewModel: AddCreditCardViewModel


    private val AUTHORIZING_PAYMENT_REQUEST_CODE = 444

    private val RETURN_URI =
        "https://dev.carshare.example/en/about-asset/Toyota-Altis-2015-b4ee8fd1b7784395a81aed73"


    companion object {
        const val EXTRA_BOOKING_ID = "EXTRA_BOOKING_ID"
        const val EXTRA_CARD_TOKEN = "EXTRA_CARD_TOKEN"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_add_credit_card)
        viewModel = ViewModelProvider(this, viewModelFactory).get(AddCreditCardViewModel::class.java)

        viewModel.addCardStatus.observe(this
        ) {
            // Observed with this activity as lifecycle owner, so statuses are only delivered while
            // the screen is active.
            when (it) {
                is AddCreditCardViewModel.Status.Success -> {
                    transactionID = it.transactionId
                    // Success carries both the transaction to poll later and the URL for the 3-D
                    // Secure page.
                    onGetCardTokenSuccess(it.authrizedURL)
                }

                is AddCreditCardViewModel.Status.SuccessWithout3DS -> {
                    onCardSaveSuccess()
                }

                is AddCreditCardViewModel.Status.PaymentSuccess -> {
                    if (it.status == "Success") {
                        onCardSaveSuccess()
                        hideLoadingWithMessage()
                    } else if (it.status == "Pending") {
                        // Poll the card status again, at most three times
                        if (count < 3) {
                            // Picks the loader text for the next wait, shown before the check
                            // runs. For example, Pending with count 1 shows hang_tight_with_us,
                            // schedules a check and leaves count at 2. A third Pending, with count
                            // 3, gives up with a toast.
                            when (count) {
                                0 -> {}
                                1 -> showLoadingWithMessage(getString(R.string.hang_tight_with_us))
                                2 -> showLoadingWithMessage(getString(R.string.thank_you_for_patience))
                            }
                            Handler().postDelayed({
                                transactionID?.let { id ->
                                    viewModel.checkCardStatus(id)
                                }
                                // Incremented inside the delayed task, so count only advances when
                                // a check is actually requested five seconds later.
                                count++
                            }, 5000)
                        } else {
                            hideLoadingWithMessage()
                            Toast.makeText(this, getString(R.string.retry_again_for_card), Toast.LENGTH_LONG).show()
                        }
                    } else {
                        hideLoadingWithMessage()
                        Toast.makeText(this, getString(R.string.retry_again_for_card), Toast.LENGTH_LONG).show()
                    }
                }


                is AddCreditCardViewModel.Status.Error -> {
                    // A parsable server error body takes priority and is shown as a toast;
                    // otherwise the view model's failureCode is mapped to an inline card error.
                    val errorResponse = OTOZErrorResponse.getErrorResponse(it.exception)
                    if (errorResponse != null) {
                        Toast.makeText(
                            this,
                            OTOZErrorResponse.getLocatizedMessgeFromErrorCode(
                                this,
                                OTOZErrorResponse.getErrorCodeFromJson(errorResponse)
                            ), Toast.LENGTH_SHORT
                        )
                            .show()
                    } else {
                        showCardApiError(it.failureCode ?: "")
                    }
                    // Re-enables the submit button for another attempt.
                    hideLoading()
                }
                else -> {}
            }
        }


        showLoading()

        // The client is created once per activity and reused by every token request.
        paymentClient = Client(UserInfo.omiseKey)

        hideLoading()

        setSupportActionBar(toolbar)

        supportActionBar?.let {
            it.title = getString(R.string.add_payment).toUpperCase()
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Default expiry is the current month and year, which is also the lowest year the picker
        // allows.
        expiredYear = LocalDate.now().year
        expiredMonth = LocalDate.now().monthOfYear

        // Groups the card number into blocks of four digits
        etCardNumber.addTextChangedListener(object : TextWatcher {
            private val space = ' '

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Keeps a space after every four digits. Typing the fifth digit makes "12345", length
            // 5 with a digit last, so a space is inserted before it, giving "1234 5". Backspacing
            // from "1234 5" leaves "1234 ", whose trailing space is removed, giving "1234". The
            // edits made here call this watcher again, but the new lengths no longer match the
            // checks.
            override fun afterTextChanged(s: Editable?) {
                if (s == null) return
                if (s.isNotEmpty() && s.length % 5 == 0) {
                    val lastChar = s[s.length-1]
                    if (space == lastChar) {
                        s.delete(s.length - 1, s.length)
                    }
                }
                if (s.isNotEmpty() && s.length % 5 == 0) {
                    if (Character.isDigit(s[s.length-1])) {
                        s.insert(s.length - 1, space.toString())
                    }
                }
            }

        })

        // Each of the field and the arrow passes its touch events to the other as well, so
        // pressing the arrow behaves like pressing the expiry field. The listener returns the
        // second view's handling result.
        etExpire.setOnTouchListener { v, event ->
            v.onTouchEvent(event)
            ivArrow.onTouchEvent(event)
        }
        ivArrow.setOnTouchListener { v, event ->
            v.onTouchEvent(event)
            etExpire.onTouchEvent(event)
        }

        etExpire.setText(String.format(getString(R.string.date_format), expiredMonth, expiredYear - 2000))

        etExpire.setOnClickListener {
            val dialog = MaterialDialog.Builder(this)
                .customView(R.layout.item_booking_expiredate, false)
                .positiveText(android.R.string.ok)
                .contentGravity(GravityEnum.CENTER)
                .negativeText(android.R.string.cancel)
                .theme(Theme.LIGHT)
                .onPositive { materialDialog, _ ->
                    val expireMonth = materialDialog.findViewById(R.id.numberPickerExpireMonth) as NumberPicker
                    val expireYear = materialDialog.findViewById(R.id.numberPickerExpireYear) as NumberPicker

                    expiredMonth = expireMonth.value
                    expiredYear = expireYear.value
                    etExpire.setText(String.format(getString(R.string.date_format), expiredMonth, expiredYear - 2000))
                }
                .show()

            // The pickers are set up after show(), using the stored fields, so the dialog reopens
            // on the last confirmed choice.
            val customView = dialog.customView
            if (customView != null) {
                val expireMonthPicker = customView.findViewById<NumberPicker>(R.id.numberPickerExpireMonth)
                val expireYearPicker = customView.findViewById<NumberPicker>(R.id.numberPickerExpireYear)
                expireMonthPicker.minValue = 1
                expireMonthPicker.maxValue = 12
                expireMonthPicker.value = expiredMonth

                expireYearPicker.minValue = YearMonth.now().year
                // Allows expiry years from the current year to twelve years ahead, for example
                // 2025 to 2037.
                expireYearPicker.maxValue = YearMonth.now().year + 12
                expireYearPicker.value = expiredYear
                // Pads the month to two digits, so 3 is displayed as "03".
                expireMonthPicker.setFormatter { value ->

                    String.format(Locale.getDefault(), "%02d", value)
                }
            }
        }

        pbBooking.indeterminateDrawable.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP)


        // Taps within 500 ms of the last accepted one are dropped, which stops a double tap from
        // sending two token requests.
        RxView.clicks(btnSubmit).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
            // Checks run in order and the first failure stops the chain, so only one field is
            // flagged per tap.
            if (etName.validateNonEmpty()) {
                if (etCardNumber.validateNonEmpty()) {
                    if (validateLuhn(etCardNumber)) {
                        if (etExpire.validateNonEmpty()) {
                            if (etSecurityCode.validateNonEmpty()) {
                                etName.hideKeyboard()
                                etCardNumber.hideKeyboard()
                                etSecurityCode.hideKeyboard()
                                requestTokenFromOmise(
                                    etCardNumber.text.toString(),
                                    etName.text.toString(),
                                    expiredMonth,
                                    expiredYear,
                                    etSecurityCode.text.toString()
                                )
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Sends the card data to Omise for a token and routes the token by the 3-D Secure setting. The
     * token is passed on only when the launching intent carries EXTRA_BOOKING_ID. With 3-D Secure
     * on, getAuthorizeUri is called with RETURN_URI; otherwise the card is saved with
     * addCreditCard. Loading is shown before sending and cleared on failure, with the error
     * message shown in the card error panel.
     */
    private fun requestTokenFromOmise(
        number: String,
        name: String,
        expireMonth: Int,
        expireYear: Int,
        securityCode: String
    ) {
        val cardParam = CardParam(
            name,
            number,
            expireMonth,
            expireYear,
            securityCode
        )

        val request: Request<Token> = Token.CreateTokenRequestBuilder(cardParam).build()
        // Clears any earlier error before the new attempt so an old message is not left showing.
        hideCardError()
        showLoading()
        paymentClient?.send(request, object : RequestListener<Token> {
            override fun onRequestSucceed(token: Token) {
                token.id?.let { id ->
                    if (intent.hasExtra(EXTRA_BOOKING_ID)) {
                        val bookingId = intent.getStringExtra(EXTRA_BOOKING_ID)
                        bookingId?.let {
                            if (UserInfo.is3DsEnabled) {
                                viewModel.getAuthorizeUri(id, RETURN_URI, bookingId)
                            } else {
                                viewModel.addCreditCard(id)
                            }

                        }
                    }
                }
            }

            override fun onRequestFailed(error: Throwable) {
                showCardError(error.localizedMessage?.capitalize() ?: "")
                hideLoading()
            }

        })

    }

    private fun validateLuhn(field: EditText): Boolean {
        val valueString = field.text.toString().trim()
        if (valueString.length != 16 && !CardNumber.luhn(valueString)) {
            field.error = String.format(getString(R.string.error_invalid), field.hint)
            return false
        }
        return true
    }

    private fun isLoading(): Boolean {
        return pbBooking.visibility == View.VISIBLE
    }

    /**
     * Disables the button and blanks its text so the progress bar shows in its place.
     */
    private fun showLoading() {
        btnSubmit.isEnabled = false
        btnSubmit.text = ""
        pbBooking.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        btnSubmit.isEnabled = true
        btnSubmit.text = getString(R.string.submit)
        pbBooking.visibility = View.GONE
    }

    /**
     * Swaps the whole form for a full-screen loader with a message, used while the payment status
     * is being polled.
     */
    private fun showLoadingWithMessage(message: String) {
        llMainView.visibility = View.GONE
        llLoader.visibility = View.VISIBLE
        tvLoaderMessage.text = message
    }

    /**
     * Restores both the full-screen loader and the button-level loading state, since a polling run
     * may follow either one.
     */
    private fun hideLoadingWithMessage() {
        llMainView.visibility = View.VISIBLE
        llLoader.visibility = View.GONE
        btnSubmit.isEnabled = true
        btnSubmit.text = getString(R.string.submit)
        pbBooking.visibility = View.GONE
    }

    /**
     * Maps a failure code to a localized message. An unknown code, or the empty string passed when
     * failureCode is null, falls back to failed_process.
     */
    private fun showCardApiError(message: String) {

        val msg = when (message) {
            "stolen_or_lost_card" -> R.string.stolen_or_lost_card
            "invalid_security_code" -> R.string.invalid_security_code
            "payment_rejected" -> R.string.payment_rejected
            "not_accept_debit_card" -> R.string.not_accept_debit_card
            "failed_fraud_check" -> R.string.stolen_or_lost_card
            else -> R.string.failed_process
        }

        // Animates the error panel appearing instead of letting the layout jump.
        TransitionManager.beginDelayedTransition(llCardError)
        llCardError.visibility = View.VISIBLE
        tvErrorMessage.text = getString(msg)
    }

    fun showCardError(message: String) {
        TransitionManager.beginDelayedTransition(llCardError)
        llCardError.visibility = View.VISIBLE
        tvErrorMessage.text = message
    }

    fun hideCardError() {
        TransitionManager.beginDelayedTransition(llCardError)
        llCardError.visibility = View.GONE
    }

    /**
     * Opens the authorization page and tells it which return address ends the flow. The outcome
     * arrives in onActivityResult under AUTHORIZING_PAYMENT_REQUEST_CODE.
     */
    private fun onGetCardTokenSuccess(authorizedURL: String) {

        val intent = Intent(this, AuthorizingPaymentActivity::class.java).apply {
            putExtra(
                "AuthorizingPaymentURLVerifier.authorizedURL",
                authorizedURL
            )
            putExtra(
                "AuthorizingPaymentURLVerifier.expectedReturnURLPatterns",
                arrayOf(RETURN_URI)
            )
        }

        startActivityForResult(intent, AUTHORIZING_PAYMENT_REQUEST_CODE)
    }

    /**
     * Returns RESULT_OK with an empty intent to the caller and closes the screen.
     */
    private fun onCardSaveSuccess() {
        val returnedIntent = Intent()
        setResult(RESULT_OK, returnedIntent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AUTHORIZING_PAYMENT_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                data?.getStringExtra("AuthorizingPaymentURLVerifier.returnedURL")
                // Starts the polling loop. The first check shows working_with_payment and runs
                // five seconds later, raising count to 1. Later checks are scheduled from the
                // Pending branch of the observer.
                if (count < 3) {

                    when (count) {
                        0 -> showLoadingWithMessage(getString(R.string.working_with_payment))
                        1 -> {}
                        2 -> {}
                    }

                    Handler().postDelayed({
                        transactionID?.let { id ->
                            viewModel.checkCardStatus(id)
                        }
                        count++
                    }, 5000)
                }
            } else {
                // A cancelled or failed authorization only re-enables the submit button so the
                // user can try again.
                hideLoading()
            }
        }
    }

}
