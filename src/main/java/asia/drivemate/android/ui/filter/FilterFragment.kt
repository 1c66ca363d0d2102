/*
 * Presents a bottom-sheet screen of search filters and passes every user choice to a
 * FilterContract.Presenter, which pushes state back through the set, show and hide methods.
 * onViewCreated builds the tile grids for types, features and colors, the brand and model lists,
 * the price and year range seekbars, the matching text fields, toggles, radio buttons and
 * collapsible sections. The seekbars work in progress units: price progress is the price divided
 * by 500, and year progress is the number of years since 1950. Text fields are checked as they
 * change, and the Done button checks them again before sending prices, years and onDone to the
 * presenter. The fragment is registered with RxBus from onCreate until onDestroy.
 */
package asia.drivemate.android.ui.filter

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import asia.drivemate.android.R
import asia.drivemate.android.extensions.pixelFromDp
import asia.drivemate.android.service.model.AdditionalInfo
import asia.drivemate.android.service.model.Brand
import asia.drivemate.android.service.model.Color
import asia.drivemate.android.service.model.Feature
import asia.drivemate.android.service.model.Model
import asia.drivemate.android.service.model.Type
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRecyclerViewAdapter
import asia.drivemate.android.ui.base.fragment.BaseMVPBottomSheetFragment
import asia.drivemate.android.ui.filter.adapter.BrandsAdapter
import asia.drivemate.android.ui.filter.adapter.ColorTileViewAdapter
import asia.drivemate.android.ui.filter.adapter.ColorTileViewModel
import asia.drivemate.android.ui.filter.adapter.ModelAdapter
import asia.drivemate.android.ui.filter.adapter.TileViewAdapter
import asia.drivemate.android.ui.filter.adapter.TileViewModel
import asia.drivemate.android.ui.views.GridSpacesItemDecoration
import asia.drivemate.android.utils.SearchFilter

import com.afollestad.materialdialogs.MaterialDialog
import com.hwangjr.rxbus.RxBus

import java.util.Calendar

import kotlinx.android.synthetic.main.fragment_filter.*

import org.joda.time.LocalDate

class FilterFragment : BaseMVPBottomSheetFragment<FilterContract.View, FilterContract.Presenter>(), FilterContract.View {

    /**
     * The presenter is created here as a FilterPresenter and is used directly by every listener
     * wired in onViewCreated.
     */
    override var mPresenter: FilterContract.Presenter = FilterPresenter()

    /**
     * The type, feature and color adapter getters cast whatever adapter the RecyclerView holds, so
     * setTypes, setFeatures and setColor only work after onViewCreated has attached a
     * SectionRecyclerViewAdapter. Before that, the cast throws.
     */
    private fun getTypesAdapter(): SectionRecyclerViewAdapter {
        return rvTypes.adapter as SectionRecyclerViewAdapter
    }

    private fun getFeaturesAdapter(): SectionRecyclerViewAdapter {
        return rvFeatures.adapter as SectionRecyclerViewAdapter
    }

    private fun getColorsAdapter(): SectionRecyclerViewAdapter {
        return rvColor.adapter as SectionRecyclerViewAdapter
    }

    override fun setSortByText(sortBy: Int) {
    }

    /**
     * A null name falls back to the all_models string. context!! throws if the fragment is not
     * attached.
     */
    override fun setModelText(name: String?) {
        tvModelSubtitle.text = if (name != null)
            name else context!!.getString(R.string.all_models)
    }

    override fun setBrandText(name: String?) {
        tvSubtitleBrand.text = if (name != null)
            name else context!!.getString(R.string.all_brands)
    }

    /**
     * Transmission codes match the radio button listeners: 1 is manual, 2 is automatic, and 0
     * clears both. Any other value leaves both buttons as they were.
     */
    override fun setTransmissionText(transmission: Int) {
        when (transmission) {
            1 -> {
                rbAutomatic.isChecked = false
                rbManual.isChecked = true
            }
            2 -> {
                rbAutomatic.isChecked = true
                rbManual.isChecked = false
            }
            0 -> {
                rbAutomatic.isChecked = false
                rbManual.isChecked = false
            }
        }
    }

    /**
     * Setting isChecked fires the switch listener, which only calls the presenter when the value
     * differs from SearchFilter.ownerSegmentation.
     */
    override fun setOwnerSegmentationText(ownerSegmentation: Boolean) {
        switchOwnertype.isChecked = ownerSegmentation
    }

    /**
     * The parameter name is reused from the owner setter. It drives the instant booking switch,
     * whose listener is guarded by SearchFilter.instantBooking.
     */
    override fun setInstantBookingState(ownerSegmentation: Boolean) {
        switchInstantBooking.isChecked = ownerSegmentation
    }

    /**
     * Payment codes match the click listeners further down: 1 is credit card, 2 is bank transfer,
     * 3 is cash. Any other value unchecks all three.
     */
    override fun setPaymentOptions(paymentOptions: Int) {
        when (paymentOptions) {
            1 -> {
                rbCreditCard.isChecked = true
                rbBankTransfer.isChecked = false
                rbCash.isChecked = false
            }
            2 -> {
                rbCreditCard.isChecked = false
                rbBankTransfer.isChecked = true
                rbCash.isChecked = false
            }
            3 -> {
                rbCreditCard.isChecked = false
                rbBankTransfer.isChecked = false
                rbCash.isChecked = true
            }
            else -> {
                rbCreditCard.isChecked = false
                rbBankTransfer.isChecked = false
                rbCash.isChecked = false
            }
        }

    }

    /**
     * The items are handed to the section adapter that was registered with
     * ColorTileViewModel::class in onViewCreated.
     */
    override fun setColor(color: List<Any>) {
        getColorsAdapter().setList(color)
    }

    override fun setFeatures(features: List<Any>) {
        getFeaturesAdapter().setList(features)
    }

    override fun setTypes(types: List<Any>) {
        getTypesAdapter().setList(types)
    }

    /**
     * Values are passed to the seekbar as start values, and apply() commits them. setMinYear does
     * not call apply(), so its start value only shows once a later apply() runs, such as this one.
     */
    override fun setMaxYear(year: Int) {
        rsYear.setMaxStartValue(year.toFloat()).apply()
    }

    override fun setMinYear(year: Int) {
        rsYear.setMinStartValue(year.toFloat())
    }

    /**
     * As with the year seekbar, the minimum start value waits for the apply() in setMaxPrice.
     */
    override fun setMinPrice(minPrice: Float) {
        rsPrice.setMinStartValue(minPrice)
    }

    override fun setMaxPrice(maxPrice: Float) {
        rsPrice.setMaxStartValue(maxPrice).apply()
    }

    /**
     * Asks whether to discard changes. The first callback closes the sheet, and the second does
     * nothing, so the sheet stays open.
     */
    override fun showSaveChangeDialog() {
        showDialog(
                getString(R.string.discard_change),
                getString(R.string.not_save),
                {
                    closeFilter()
                },
                {}
        )
    }

    /**
     * Uses a safe call because the dialog can be null. This is also reached from onDestroyView and
     * the close icon.
     */
    override fun closeFilter() {
        dialog?.dismiss()
    }

    override fun showDoneButton() {
        tvDone.visibility = View.VISIBLE
    }

    override fun hideDoneButton() {
        tvDone.visibility = View.GONE
    }

    override fun showAllFilter() {
    }

    override fun showLessFilter() {
    }

    /**
     * The base onCreateView result is ignored. The layout is inflated without being attached, as
     * onCreateView requires.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_filter, container, false)
    }

    /**
     * Both adapters stay null until showBrandDialog or showModelDialog runs. The model adapter is
     * kept so that reset can clear its list.
     */
    private var brandsTestAdapter: BrandsAdapter? = null
    private var modelTestAdapter: ModelAdapter? = null

    /**
     * The RxBus registration here is paired with the unregister in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        RxBus.get().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // vehicle types
        val vehicleTypesAdapter = SectionRecyclerViewAdapter()
        // A tapped tile is turned back into a Type. createdOn is left empty, and additionalInfo is
        // built from the tile url using the metadata AdditionalInfo class, not the imported
        // service model one.
        val adapterType = TileViewAdapter { viewModel ->
            mPresenter.onTypeSelected(Type(
                code = viewModel.code,
                name = viewModel.name,
                displayName = viewModel.displayName,
                description = viewModel.description,
                additionalInfo = asia.drivemate.data.response.metadata.AdditionalInfo(viewModel.url),
                isActive = viewModel.isActive,
                createdOn = "",
                updatedOn = viewModel.updatedOn
            ))
        }
        vehicleTypesAdapter.addSectionViewAdapter(TileViewModel::class, adapterType)
        rvTypes.adapter = vehicleTypesAdapter

        // features
        val featureAdapter = SectionRecyclerViewAdapter()
        // Features are built the same way as types, but additionalInfo uses the imported service
        // model AdditionalInfo.
        val adapterFeature = TileViewAdapter { viewModel ->
            mPresenter.onFeatureSelected(Feature(
                code = viewModel.code,
                name = viewModel.name,
                displayName = viewModel.displayName,
                description = viewModel.description,
                additionalInfo = AdditionalInfo(viewModel.url),
                isActive = viewModel.isActive,
                createdOn = "",
                updatedOn = viewModel.updatedOn
            ))
        }
        featureAdapter.addSectionViewAdapter(TileViewModel::class, adapterFeature)
        rvFeatures.adapter = featureAdapter

        //Colors
        val colorAdapter = SectionRecyclerViewAdapter()
        // Color tiles map code to _id and name to colourId, and carry the hex code inside
        // additionalInfo. activeStatus is left empty.
        val adapterColor = ColorTileViewAdapter({ viewModel ->
            mPresenter.onColorSelected(Color(
                _id = viewModel.code,
                colourId = viewModel.name,
                displayName = viewModel.displayName,
                description = viewModel.description,
                additionalInfo = asia.drivemate.data.response.metadata.AdditionalInfo(hexCode = viewModel.hexCode),
                isActive = viewModel.isActive,
                activeStatus = "",
                updatedOn = viewModel.updatedOn
            ))
        }, context!!)
        colorAdapter.addSectionViewAdapter(ColorTileViewModel::class, adapterColor)
        rvColor.adapter = colorAdapter


        // Filter Grid Style Type
        val dpGrid = context!!.pixelFromDp(8f).toInt()
        val itemDecorationGrid = GridSpacesItemDecoration(4, dpGrid, true)

        val dpGridColor = context!!.pixelFromDp(16f).toInt()
        val itemDecorationColor = GridSpacesItemDecoration(5, dpGridColor, true)

        // Grid Style Type Recycler View
        rvTypes.addItemDecoration(itemDecorationGrid)
        rvColor.addItemDecoration(itemDecorationColor)
        rvFeatures.addItemDecoration(itemDecorationGrid)
        // These calls stop the three grids from taking part in nested scrolling with their parent.
        ViewCompat.setNestedScrollingEnabled(rvTypes, false)
        ViewCompat.setNestedScrollingEnabled(rvColor, false)
        ViewCompat.setNestedScrollingEnabled(rvFeatures, false)

        // Transmission
        llTransmission.setOnClickListener {
            if (llTransmissionOptions.visibility == View.VISIBLE) {
                llTransmissionOptions.visibility = View.GONE
                ivExpandTransmission.animate().rotation(0f).setDuration(300).start()

            } else {
                llTransmissionOptions.visibility = View.VISIBLE
                ivExpandTransmission.animate().rotation(180f).setDuration(300).start()

            }
        }

        // Payment Options
        llPayment.setOnClickListener {
            if (llPaymentOptions.visibility == View.VISIBLE) {
                llPaymentOptions.visibility = View.GONE
                ivExpandPayment.animate().rotation(0f).setDuration(300).start()
            } else {
                llPaymentOptions.visibility = View.VISIBLE
                ivExpandPayment.animate().rotation(180f).setDuration(300).start()

            }
        }

        // Owner toggle
        switchOwnertype.setOnCheckedChangeListener { _, isChecked ->
            if (SearchFilter.ownerSegmentation != isChecked) {
                mPresenter.onChangeOwnerSegmentation(isChecked)
            }
        }

        // The instant booking switch uses the same guard against SearchFilter.
        switchInstantBooking.setOnCheckedChangeListener { _, isChecked ->
            if (SearchFilter.instantBooking != isChecked) {
                mPresenter.onChangeInstantBooking(isChecked)
            }
        }

        //Seekbars
        //PriceRange: each progress step is 500
        rsPrice.setMinValue(0f).setMaxValue(40f).apply()
        rsPrice.setOnRangeSeekbarChangeListener { minValue, maxValue ->
            if (minValue.toInt() == 0 && maxValue.toInt() == 20000) {
                etMinPrice.setText(String.format("%,d", minValue.toInt() * 500))
                etMaxPrice.setText(String.format("%,d", maxValue.toInt() * 500))
            } else {
                etMinPrice.setText(String.format("%,d", minValue.toInt() * 500))
                etMaxPrice.setText(String.format("%,d", maxValue.toInt() * 500))
            }
        }

        // On release, the raw progress values, not prices, go to the presenter. This is the same
        // unit Done sends via convertPriceToProgress.
        rsPrice.setOnRangeSeekbarFinalValueListener { minValue, maxValue ->
            mPresenter.onChangePrice(minValue.toInt(), maxValue.toInt())

        }


        // The year seekbar maximum is the current year minus 1950, so its last step is this year.
        val currentYear = LocalDate.now().year.toFloat();
        // Year range: progress counts years since 1950
        rsYear.setMaxValue(currentYear - 1950f)
        rsYear.apply()
        rsYear.setOnRangeSeekbarChangeListener { minValue, maxValue ->
            if (minValue.toInt() == 0 && maxValue.toInt() == currentYear.toInt() - 1950) {
                // Progress is shifted back by 1950, so progress 20 to 45 shows 1970 and 1995. Each
                // setText triggers the year text watchers.
                etToYear.setText((maxValue.toInt() + 1950).toString())
                etFromYear.setText((minValue.toInt() + 1950).toString())
            } else {
                etToYear.setText((maxValue.toInt() + 1950).toString())
                etFromYear.setText((minValue.toInt() + 1950).toString())
            }
        }

        // Like the price seekbar, the presenter receives progress values, meaning years since
        // 1950.
        rsYear.setOnRangeSeekbarFinalValueListener { minValue, maxValue ->
            mPresenter.onChangeYear(minValue.toInt(), maxValue.toInt())
        }
        // These span counts are the column counts the grid decorations above assume.
        rvTypes.layoutManager = GridLayoutManager(context!!, 4, RecyclerView.VERTICAL, false)
        rvColor.layoutManager = GridLayoutManager(context!!, 5, RecyclerView.VERTICAL, false)
        rvFeatures.layoutManager = GridLayoutManager(context!!, 4, RecyclerView.VERTICAL, false)
        rvBrands.layoutManager = LinearLayoutManager(context!!, RecyclerView.VERTICAL, false)
        rvModel.layoutManager = LinearLayoutManager(context!!, RecyclerView.VERTICAL, false)
        ivClose.setOnClickListener {
            closeFilter()
        }

        // Nothing happens unless every check passes. Prices and years are then converted back to
        // progress and sent before onDone, so the presenter has the typed values when it finishes.
        // If a price field fails its final range check, the only visible result is the error on
        // that field.
        tvDone.setOnClickListener {
            // Both year fields are checked again here. isValidPrice holds the result of the last
            // price field the text watchers checked.
            if (!checkValidYearRange(etFromYear) || !checkValidYearRange(etToYear)) {
                Toast.makeText(requireActivity(), "Invalid Year", Toast.LENGTH_SHORT).show()
            } else if (!isValidPrice) {
                Toast.makeText(requireActivity(),
                    "Please enter the valid price from 0 to 20000 THB",
                    Toast.LENGTH_SHORT).show()
            } else if (checkValidPriceRange(etMinPrice) && checkValidPriceRange(etMaxPrice)) {
                mPresenter.onChangePrice(
                    convertPriceToProgress(etMinPrice),
                    convertPriceToProgress(etMaxPrice))
                mPresenter.onChangeYear(convertYearToProgress(etFromYear),
                    convertYearToProgress(etToYear))
                mPresenter.onDone()
                dialog!!.dismiss()
            }
        }

        // The model list is cleared locally before the presenter resets the rest of the filter.
        tvReset.setOnClickListener {
            modelTestAdapter?.setList(arrayListOf())
            mPresenter.onReset()
        }

        // Runs after the adapters, seekbar ranges and switch listeners exist, but before the click
        // listeners and text watchers below are attached.
        mPresenter.initialFilter()


        llVehicleType.setOnClickListener {
            if (rvTypes.visibility == View.VISIBLE) {
                rvTypes.visibility = View.GONE
                ivExpandVehicleTypes.animate().rotation(0f).setDuration(300).start()
            } else {
                rvTypes.visibility = View.VISIBLE
                ivExpandVehicleTypes.animate().rotation(180f).setDuration(300).start()
            }
        }

        // The radio buttons send the same codes that setTransmissionText decodes: 2 for automatic
        // and 1 for manual.
        rbAutomatic.setOnClickListener {
            mPresenter.onChangeTransmission(2)
        }
        rbManual.setOnClickListener {
            mPresenter.onChangeTransmission(1)
        }

        llColor.setOnClickListener {
            if (rvColor.visibility == View.VISIBLE) {
                rvColor.visibility = View.GONE
                ivExpandColor.animate().rotation(0f).setDuration(300).start()
            } else {
                rvColor.visibility = View.VISIBLE

                ivExpandColor.animate().rotation(180f).setDuration(300).start()
            }
        }

        llFeatures.setOnClickListener {
            if (rvFeatures.visibility == View.VISIBLE) {
                rvFeatures.visibility = View.GONE
                ivExpandFeatures.animate().rotation(0f).setDuration(300).start()
            } else {
                rvFeatures.visibility = View.VISIBLE
                ivExpandFeatures.animate().rotation(180f).setDuration(300).start()
            }
        }

        llPricingLayout.setOnClickListener {
            if (llPrice.visibility == View.VISIBLE) {
                llPrice.visibility = View.GONE
                ivExpandPrice.animate().rotation(0f).setDuration(300).start()
            } else {
                llPrice.visibility = View.VISIBLE
                ivExpandPrice.animate().rotation(180f).setDuration(300).start()
            }
        }

        llYearLayout.setOnClickListener {
            if (llYears.visibility == View.VISIBLE) {
                llYears.visibility = View.GONE
                ivExpandYears.animate().rotation(0f).setDuration(300).start()
            } else {
                llYears.visibility = View.VISIBLE
                ivExpandYears.animate().rotation(180f).setDuration(300).start()
            }
        }



        // Asks the presenter for brands, collapses the model list if open, then toggles the brand
        // list. These two headers never leave both lists open.
        llBrand.setOnClickListener {
            mPresenter.onShowBrand()
            if (rvModel.visibility == View.VISIBLE) {
                rvModel.visibility = View.GONE
                ivExpandModel.animate().rotation(0f).setDuration(300).start()
            }
            if (rvBrands.visibility == View.VISIBLE) {
                rvBrands.visibility = View.GONE
                ivExpandBrands.animate().rotation(0f).setDuration(300).start()
            } else {
                rvBrands.visibility = View.VISIBLE
                ivExpandBrands.animate().rotation(180f).setDuration(300).start()
            }
        }

        // This mirrors the brand header: it closes the brand list first, then asks the presenter
        // for models and toggles the model list.
        llModel.setOnClickListener {
            if (rvBrands.visibility == View.VISIBLE) {
                rvBrands.visibility = View.GONE
                ivExpandBrands.animate().rotation(0f).setDuration(300).start()
            }
            mPresenter.onShowModel()

            if (rvModel.visibility == View.VISIBLE) {
                rvModel.visibility = View.GONE
                ivExpandModel.animate().rotation(0f).setDuration(300).start()
            } else {
                rvModel.visibility = View.VISIBLE
                ivExpandModel.animate().rotation(180f).setDuration(300).start()
            }
        }

        // Payment codes 1, 2 and 3 match setPaymentOptions.
        rbCreditCard.setOnClickListener {
            mPresenter.onChangePaymentOptions(1)
        }

        rbBankTransfer.setOnClickListener {
            mPresenter.onChangePaymentOptions(2)
        }

        rbCash.setOnClickListener {
            mPresenter.onChangePaymentOptions(3)
        }

        // Only non-empty text is checked, so clearing a field leaves isValidPrice as it was. Both
        // price watchers write the same flag, so it reflects whichever field changed last. For
        // example, an invalid minimum followed by a valid maximum sets it back to true.
        etMinPrice.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (editable != null && editable.length != 0) {
                    checkValidPriceRange(etMinPrice)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        etMaxPrice.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (editable != null && editable.length != 0) {
                    checkValidPriceRange(etMaxPrice)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        // The year watchers mark the field with an error as the user types. Done repeats both year
        // checks rather than relying on the flag.
        etFromYear.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (editable != null && editable.length != 0) {
                    checkValidYearRange(etFromYear)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        etToYear.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (editable != null && editable.length != 0) {
                    checkValidYearRange(etToYear)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }

    /**
     * The unregister here is paired with the register in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(this)
    }

    /**
     * Dismisses the dialog when its view goes away.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        closeFilter()
    }

    /**
     * A new adapter is built on each call, with select marking the current brand. Picking a brand
     * sends its _id to the presenter and collapses the list.
     */
    override fun showBrandDialog(brands: List<Brand>, select: String) {
        brandsTestAdapter = BrandsAdapter(context!!, brands, select, {
            mPresenter.onChangeBrand(it._id)
            rvBrands.visibility = View.GONE
            ivExpandBrands.animate().rotation(0f).setDuration(300).start()
        })
        rvBrands.adapter = brandsTestAdapter
    }

    /**
     * Picking a model sends its _id and collapses the list. The adapter is stored so that reset
     * can empty it.
     */
    override fun showModelDialog(models: List<Model>, select: String) {
        modelTestAdapter = ModelAdapter(context!!, models, select, {
            mPresenter.onChangeModel(it._id)
            rvModel.visibility = View.GONE
            ivExpandModel.animate().rotation(0f).setDuration(300).start()
        })
        rvModel.adapter = modelTestAdapter
    }

    /**
     * The dialog preselects index select, and the chosen index goes to the presenter as the sort
     * value. Returning true lets the selection stand.
     */
    override fun showSortByDialog(select: Int) {
        MaterialDialog.Builder(context!!)
            .title(R.string.sort_by)
            .items(R.array.sort_by)
            .itemsCallbackSingleChoice(select) { dialog, itemView, which, text ->
                mPresenter.onChangeSortBy(which)
                return@itemsCallbackSingleChoice true
            }
            .show()
    }

    /**
     * The chosen list index is passed as is to onChangeTransmission, the same method the radio
     * buttons call with 1 and 2.
     */
    override fun showTransmissionDialog(select: Int) {
        MaterialDialog.Builder(context!!)
            .title(R.string.transmission)
            .items(R.array.transmission)
            .itemsCallbackSingleChoice(select) { dialog, itemView, which, text ->
                mPresenter.onChangeTransmission(which)
                return@itemsCallbackSingleChoice true
            }
            .show()
    }

    override fun showOwnerSegmentationDialog(select: Int) {
    }

    override fun showPaymentOptions(select: Int) {
    }

    override fun showLoadingModel() {

    }

    /**
     * After a 1000 ms delay on the main looper, and only if the fragment still has an activity,
     * this asks the presenter for models and toggles the model list the same way the model header
     * does.
     */
    override fun hideLoadingModel() {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            if (activity != null) {
                mPresenter.onShowModel()
                if (rvModel.visibility == View.VISIBLE) {
                    rvModel.visibility = View.GONE
                    ivExpandModel.animate().rotation(0f).setDuration(300).start()
                } else {
                    rvModel.visibility = View.VISIBLE
                    ivExpandModel.animate().rotation(180f).setDuration(300).start()
                }
            }

        }, 1000)
    }

    /**
     * isValidPrice is set by checkValidPriceRange and read by Done. isValidYear is set by
     * checkValidYearRange.
     */
    private var isValidPrice = true
    private var isValidYear = true

    /**
     * Commas are removed before parsing, and the value must fall in 0..20000. So "20,000" passes,
     * while "20,500" fails and puts an error on the field.
     */
    private fun checkValidPriceRange(editText: EditText): Boolean {
        // The text must parse as an Int once commas are removed. Empty or non-numeric text is
        // treated as out of range.
        val price = removeCommas(editText).toIntOrNull()

        return when {
            price != null && price in 0..20000 -> {
                isValidPrice = true
                return true
            }
            else -> {
                editText.error = "Value doesn't exceeds 20000 THB"
                isValidPrice = false
                return false
            }
        }

    }

    /**
     * Removes every comma. The contains check only skips the replace when there is none.
     */
    private fun removeCommas(editText: EditText): String {
        return if (editText.text.toString().contains(",")) {
            editText.text.toString().replace(",", "")
        } else {
            editText.text.toString()
        }
    }

    /**
     * The range is 1950 to the current calendar year, the same span the year seekbar covers.
     * "1949" fails, and so does any year after this one.
     */
    private fun checkValidYearRange(editText: EditText): Boolean {
        val calendar: Calendar = Calendar.getInstance()
        val currentYear: Int = calendar[Calendar.YEAR]
        // Parsed without comma removal. Empty or non-numeric text is treated as invalid.
        val year = editText.text.toString().toIntOrNull()

        when {
            year != null && year in 1950..currentYear -> {
                isValidYear = true
                return true
            }
            else -> {
                editText.error = "Invalid Year"
                isValidYear = false
                return false
            }
        }
    }

    // Price seekbar progress is the price divided by 500
    private fun convertPriceToProgress(editText: EditText) = removeCommas(editText).toInt() / 500

    // Year seekbar progress is the number of years since 1950
    private fun convertYearToProgress(editText: EditText) = editText.text.toString().toInt() - 1950

    /**
     * Returns a fragment with an empty arguments bundle.
     */
    companion object {
        fun newInstance(): FilterFragment {
            return FilterFragment().apply {
                arguments = Bundle()
            }
        }
    }


}
