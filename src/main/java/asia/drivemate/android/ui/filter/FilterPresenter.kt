/*
 * Drives a car-search filter screen: it keeps an editable copy of the global SearchFilter, applies
 * each user change to that copy, and writes it back only when onDone runs. attachView must run
 * first to build the copy. initialFilter then pushes the copy's values to the view and fills the
 * type, feature, color and brand lists, either from JSON cached in SearchInfo or, when that cache
 * is blank, from MasterRemoteDataSource. Each selection toggle and each onChange... setter ends in
 * onChangeFilter, which rebuilds the saved state, compares it with the copy and shows the Done
 * button only while they differ. onDone copies the edits back and announces them on RxBus with two
 * events.
 */
package asia.drivemate.android.ui.filter

import asia.drivemate.android.events.FilterSaveChangeEvent
import asia.drivemate.android.events.FilterSaveChangeEventForAirport
import asia.drivemate.android.service.model.Brand
import asia.drivemate.android.service.model.Color
import asia.drivemate.android.service.model.Feature
import asia.drivemate.android.service.model.Model
import asia.drivemate.android.service.model.Type
import asia.drivemate.android.service.source.remote.MasterRemoteDataSource
import asia.drivemate.android.ui.base.activity.BaseMvpPresenterImpl
import asia.drivemate.android.ui.filter.adapter.ColorTileViewModel
import asia.drivemate.android.ui.filter.adapter.TileViewModel
import asia.drivemate.android.utils.SearchData
import asia.drivemate.android.utils.SearchFilter
import asia.drivemate.android.utils.SearchInfo

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hwangjr.rxbus.RxBus
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers

import org.joda.time.LocalDate
import java.util.concurrent.TimeUnit

/**
 * View updates go through the nullable mView with ?., so they are skipped whenever no view is set.
 * Subscriptions and retry timers are collected in the base class's compositeDisposable.
 */
class FilterPresenter : BaseMvpPresenterImpl<FilterContract.View>(), FilterContract.Presenter {

    /**
     * True from the start of loadModels until its request succeeds or fails. onShowModel refuses
     * to open the model dialog meanwhile, so the dialog is not opened from a list that is about to
     * be replaced.
     */
    private var isLoadingModel = false
    /**
     * Shared Gson used by fetchBrandList to serialise brands for the cache; the other methods
     * create their own instances.
     */
    private val gson = Gson()
    /**
     * Working copy of the filter that the screen edits; SearchFilter itself stays unchanged until
     * onDone copies this back.
     */
    private var mSearchData = SearchData()

    override fun attachView(view: FilterContract.View) {
        super.attachView(view)
        // Each attach rebuilds the working copy from SearchFilter, so edits not saved with onDone
        // are dropped. maxPrice must be non-null here or the !! throws.
        val mSearchDataObj = SearchData(
            sortBy = SearchFilter.sortBy,
            minPrice = SearchFilter.minPrice,
            brand = SearchFilter.brand,
            model = SearchFilter.model,
            transmission = SearchFilter.transmission,
            minYear = SearchFilter.minYear,
            maxYear = SearchFilter.maxYear,
            more = SearchFilter.more,
            location = SearchFilter.location,
            pickUpDate = SearchFilter.pickUpDate,
            returnDate = SearchFilter.returnDate,
            pickUpDateDriver = SearchFilter.pickUpDateDriver,
            returnDateDriver = SearchFilter.returnDateDriver,
            airportPickUpLocation = SearchFilter.airportPickUpLocation,
            airportTimeDate = SearchFilter.airportTimeDate,
            airportRoundTimeDate = SearchFilter.airportRoundTimeDate,
            ownerSegmentation = SearchFilter.ownerSegmentation,
            instantBooking = SearchFilter.instantBooking,
            maxPrice = SearchFilter.maxPrice!!,
            paymentOptions = SearchFilter.paymentOptions

        )
        mSearchData = mSearchDataObj
        // Selections are added with addAll rather than passed to the constructor, so the working
        // copy holds the elements and not SearchFilter's own collections, and toggles here leave
        // the saved selections alone.
        mSearchData.typeSelected.addAll(SearchFilter.typeSelected)
        mSearchData.featureSelected.addAll(SearchFilter.featureSelected)
        mSearchData.colorSelected.addAll(SearchFilter.colorSelected)
    }

    /**
     * Order matters. refreshList pushes the scalar values first. Each fetch starts a request only
     * when its cache is blank, and the blocks below render the caches that are already filled. A
     * list with an empty cache is therefore drawn later from its request callback, and a filled
     * one is drawn now.
     */
    override fun initialFilter() {
        refreshList()
        fetchTypeList()
        fetchFeatureList()
        fetchColorList()
        fetchBrandList()

        // The cached strings are the JSON arrays written by the fetch methods, so parsing them
        // here avoids a network request whenever SearchInfo already holds them.
        if (SearchInfo.featureItems.isNotEmpty()) {
            val gson = Gson()
            val listFeature =
                gson.fromJson<List<Feature>>(
                    SearchInfo.featureItems,
                    object : TypeToken<List<Feature>>() {}.type
                )
            convertToFeatureItems(listFeature)
        }

        if (SearchInfo.typeItems.isNotEmpty()) {
            val gson = Gson()
            val listTypes =
                gson.fromJson<List<Type>>(
                    SearchInfo.typeItems,
                    object : TypeToken<List<Type>>() {}.type
                )
            convertToTypeItems(listTypes)
        }

        if (SearchInfo.colorItems.isNotEmpty()) {
            val gson = Gson()
            val listTypes =
                gson.fromJson<List<Color>>(
                    SearchInfo.colorItems,
                    object : TypeToken<List<Color>>() {}.type
                )
            convertToColorItems(listTypes)
        }

        // Brand conversion does not update the view; the brand list reaches the view only when
        // onShowBrand opens the dialog.
        if (SearchInfo.brandItems.isNotEmpty()) {
            val gson = Gson()
            val listBrands =
                gson.fromJson<List<Brand>>(
                    SearchInfo.brandItems,
                    object : TypeToken<List<Brand>>() {}.type
                )
            convertToBrandItems(listBrands)
        }
    }

    /**
     * Toggles membership: an already selected feature is removed, otherwise it is added. Matching
     * uses contains and remove, so it depends on how Feature defines equality. Colors and types
     * below follow the same pattern.
     */
    override fun onFeatureSelected(feature: Feature) {
        if (mSearchData.featureSelected.contains(feature))
            mSearchData.featureSelected.remove(feature)
        else mSearchData.featureSelected.add(feature)
        onChangeFilter()
    }

    override fun onColorSelected(color: Color) {
        if (mSearchData.colorSelected.contains(color))
            mSearchData.colorSelected.remove(color)
        else mSearchData.colorSelected.add(color)
        onChangeFilter()
    }

    override fun onTypeSelected(type: Type) {
        if (mSearchData.typeSelected.contains(type))
            mSearchData.typeSelected.remove(type)
        else mSearchData.typeSelected.add(type)
        onChangeFilter()
    }

    // The fetch methods retry on error, RETRY_DELAY_SECONDS apart, until the lookups are loaded
    private fun fetchTypeList() {
        // Only the first element of the response is read, and only its lookups array is kept. If
        // lookups is absent, nothing is cached, and the next initialFilter sends the request
        // again.
        if (SearchInfo.typeItems.isBlank()) {
            compositeDisposable.add(
                MasterRemoteDataSource.instance.getType()
                    .subscribe({ types ->
                        if (types[0].asJsonObject.has("lookups")) {
                            // Stored as a JSON string so later initialFilter calls can rebuild the
                            // tiles without a request.
                            SearchInfo.typeItems = types[0].asJsonObject["lookups"].asJsonArray.toString()

                            val gson = Gson()
                            val listTypes = gson.fromJson<List<Type>>(
                                SearchInfo.typeItems,
                                object : TypeToken<List<Type>>() {}.type
                            )

                            convertToTypeItems(listTypes)

                        }
                    }, {
                        it.printStackTrace()
                        retryAfterDelay { fetchTypeList() }
                    })
            )
        }
    }

    private fun fetchFeatureList() {
        val gson = Gson()
        if (SearchInfo.featureItems.isBlank())
            compositeDisposable.add(
                MasterRemoteDataSource.instance.getFeatures()
                    .subscribe({ features ->
                        if (features[0].asJsonObject.has("lookups")) {
                            SearchInfo.featureItems = features[0].asJsonObject["lookups"].asJsonArray.toString()
                            val listFeature =
                                gson.fromJson<List<Feature>>(
                                    SearchInfo.featureItems,
                                    object : TypeToken<List<Feature>>() {}.type
                                )

                            convertToFeatureItems(listFeature)
                        }
                    }, {
                        it.printStackTrace()
                        retryAfterDelay { fetchFeatureList() }
                    })
            )
    }

    private fun fetchColorList() {
        if (SearchInfo.colorItems.isBlank())
            compositeDisposable.add(
                MasterRemoteDataSource.instance.getColor()
                    .subscribe({ colors ->
                        if (colors[0].asJsonObject.has("lookups")) {
                            SearchInfo.colorItems = colors[0].asJsonObject["lookups"].asJsonArray.toString()

                            val gson = Gson()
                            val listColors =
                                gson.fromJson<List<Color>>(
                                    SearchInfo.colorItems,
                                    object : TypeToken<List<Color>>() {}.type
                                )

                            convertToColorItems(listColors)
                        }
                    }, {
                        it.printStackTrace()
                        retryAfterDelay { fetchColorList() }
                    })
            )
    }

    /**
     * Unlike the lookup fetches, brands arrive already parsed. An empty list is neither converted
     * nor cached, so the next initialFilter asks again.
     */
    private fun fetchBrandList() {
        if (SearchInfo.brandItems.isBlank()) {
            compositeDisposable.add(
                MasterRemoteDataSource.instance.getBrands()
                    .subscribe({ brands ->
                        if (brands.isNotEmpty()) {
                            convertToBrandItems(brands)
                            SearchInfo.brandItems = gson.toJson(brands)
                        }
                    }, {
                        it.printStackTrace()
                        retryAfterDelay { fetchBrandList() }
                    })
            )
        }
    }

    // The timer is disposed with the requests when the view detaches.
    private fun retryAfterDelay(fetch: () -> Unit) {
        // The timer runs on the main thread. The fetch re-checks its cache when the timer fires,
        // so a retry after another call has already filled the cache sends no request.
        compositeDisposable.add(Completable.timer(RETRY_DELAY_SECONDS, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe { fetch() })
    }

    /**
     * Rebuilds the shared list in place with clear then addAll, rather than replacing the list
     * object. Each tile is given mSearchData.colorSelected to judge its selected state, and a
     * missing hex code becomes an empty string.
     */
    private fun convertToColorItems(data: List<Color>) {
        SearchFilter.colorItems.clear()
        SearchFilter.colorItems.addAll(data.map {
            ColorTileViewModel(
                it.code, it.name, it.displayName, it.description,
                it.additionalInfo?.hexCode ?: "", it.isActive, "", "",
                selected = mSearchData.colorSelected
            )
        })

        mView?.setColor(SearchFilter.colorItems)
    }

    /**
     * Same as the color tiles, but a missing icon path becomes an empty string and the tiles get
     * the feature selection.
     */
    private fun convertToFeatureItems(data: List<Feature>) {
        SearchFilter.featureItems.clear()
        SearchFilter.featureItems.addAll(data.map {
            TileViewModel(
                it.code, it.name, it.displayName, it.description,
                it.additionalInfo?.iconPath ?: "", it.isActive, "", "",
                selectedItems = mSearchData.featureSelected
            )
        })

        mView?.setFeatures(SearchFilter.featureItems)
    }

    /**
     * Prepends an All brands entry with an empty id. Choosing it sets brand to empty, which
     * onChangeBrand treats as no brand (no model request) and onShowModel rejects.
     */
    private fun convertToBrandItems(data: List<Brand>) {
        SearchFilter.brandItems.clear()
        SearchFilter.brandItems.add(Brand("", "All brands", true, ""))
        SearchFilter.brandItems.addAll(data)
    }

    private fun convertToTypeItems(data: List<Type>) {
        SearchFilter.typeItems.clear()
        SearchFilter.typeItems.addAll(data.map {
            TileViewModel(
                it.code, it.name, it.displayName, it.description,
                it.additionalInfo?.iconPath ?: "", it.isActive, "", "",
                selectedItems = mSearchData.typeSelected
            )
        })

        mView?.setTypes(SearchFilter.typeItems)
    }

    override fun onShowBrand() {
        mView?.showBrandDialog(SearchFilter.brandItems, mSearchData.brand)
    }

    /**
     * An empty brand means no brand or All brands was chosen, so there are no models to list.
     */
    override fun onShowModel() {
        if (mSearchData.brand == "") {
            mView?.showMessage("Please select brandId")
        } else if (!isLoadingModel) {
            mView?.showModelDialog(SearchFilter.modelItems, mSearchData.model)
        } else {
            mView?.showMessage("Models is loading")
        }
    }

    override fun onShowSortBy() {
        mView?.showSortByDialog(mSearchData.sortBy)
    }

    override fun onShowTransmission() {
        mView?.showTransmissionDialog(mSearchData.transmission)
    }

    /**
     * Resets to defaults but leaves more and the location and date fields as they are. maxYear
     * becomes the number of years from 1950 to the current year, and maxPrice becomes 40.
     * initialFilter then redraws the values and rebuilds the tiles against the cleared selections,
     * and onChangeFilter decides whether Done shows. Nothing is saved until onDone.
     */
    override fun onReset() {
        mSearchData.sortBy = 0
        mSearchData.minPrice = 0
        mSearchData.brand = ""
        mSearchData.model = ""
        mSearchData.transmission = 0
        mSearchData.minYear = 0
        mSearchData.maxYear = LocalDate.now().year - 1950
        mSearchData.typeSelected.clear()
        mSearchData.featureSelected.clear()
        mSearchData.colorSelected.clear()
        mSearchData.instantBooking = false
        mSearchData.ownerSegmentation = false
        mSearchData.maxPrice = 40
        mSearchData.paymentOptions = 0

        initialFilter()
        onChangeFilter()
    }

    /**
     * Writes the edits back to SearchFilter. Location and date fields are not written, and no
     * method here changes them. Selections are cleared and refilled, so SearchFilter keeps its own
     * collection objects. Both events are posted only after every field is written, so listeners
     * read the new values.
     */
    override fun onDone() {
        SearchFilter.sortBy = mSearchData.sortBy
        SearchFilter.minPrice = mSearchData.minPrice
        SearchFilter.brand = mSearchData.brand
        SearchFilter.model = mSearchData.model
        SearchFilter.transmission = mSearchData.transmission
        SearchFilter.minYear = mSearchData.minYear
        SearchFilter.maxYear = mSearchData.maxYear
        SearchFilter.typeSelected.clear()
        SearchFilter.typeSelected.addAll(mSearchData.typeSelected)
        SearchFilter.featureSelected.clear()
        SearchFilter.featureSelected.addAll(mSearchData.featureSelected)
        SearchFilter.colorSelected.clear()
        SearchFilter.colorSelected.addAll(mSearchData.colorSelected)
        SearchFilter.more = mSearchData.more
        SearchFilter.ownerSegmentation = mSearchData.ownerSegmentation
        SearchFilter.instantBooking = mSearchData.instantBooking
        SearchFilter.maxPrice = mSearchData.maxPrice
        SearchFilter.paymentOptions = mSearchData.paymentOptions

        RxBus.get().post(FilterSaveChangeEvent())
        RxBus.get().post(FilterSaveChangeEventForAirport())
    }

    /**
     * With unsaved edits the view asks whether to save; otherwise it closes straight away.
     */
    override fun onCloseFilterClicked() {
        if (isChange())
            mView?.showSaveChangeDialog()
        else mView?.closeFilter()
    }

    /**
     * Only expands the form. isChange copies more into the saved snapshot, so this step alone
     * never enables Done.
     */
    override fun onMoreFilterClicked() {
        mSearchData.more = true
        mView?.showAllFilter()
        onChangeFilter()
    }

    /**
     * Choosing any brand clears the model. The model text is looked up with the empty id before
     * loadModels has replaced the list. It therefore shows the All models entry of the previous
     * brand's list if that list had one, or null.
     */
    override fun onChangeBrand(brand: String) {
        mSearchData.brand = brand
        mSearchData.model = ""
        if (!brand.isBlank()) {
            loadModels(brand)
        }

        mView?.setModelText(SearchFilter.modelItems.find { it._id == mSearchData.model }?.assetModelName)
        mView?.setBrandText(SearchFilter.brandItems.find { it._id == mSearchData.brand }?.name)

        onChangeFilter()
    }

    /**
     * The model list is cleared only when the request succeeds. An All models entry with an empty
     * id is prepended only when the brand has models, so a brand with none leaves the list empty.
     * On failure the previous list stays and no retry is scheduled.
     */
    private fun loadModels(brand: String) {
        isLoadingModel = true
        mView?.showLoadingModel()

        compositeDisposable.add(
        MasterRemoteDataSource.instance.getModels(brand)
            .subscribe({ t: List<Model> ->
                SearchFilter.modelItems.clear()
                if (t.isNotEmpty()) {
                    SearchFilter.modelItems.add(
                        Model(
                            "",
                            "",
                            "",
                            "All models",
                            true,
                            ""
                        )
                    )
                    SearchFilter.modelItems.addAll(t)
                }

                mView?.hideLoadingModel()
                isLoadingModel = false
            }, {
                it.printStackTrace()
                mView?.hideLoadingModel()
                isLoadingModel = false
            })
        )
    }

    override fun onChangeModel(model: String) {
        mSearchData.model = model
        mView?.setModelText(SearchFilter.modelItems.find { it._id == mSearchData.model }?.assetModelName)
        onChangeFilter()
    }

    override fun onChangeYear(minYear: Int, maxYear: Int) {
        mSearchData.minYear = minYear
        mSearchData.maxYear = maxYear
        onChangeFilter()
    }

    /**
     * price is stored as the minimum price and maxPrice as the maximum.
     */
    override fun onChangePrice(price: Int, maxPrice: Int) {
        mSearchData.minPrice = price
        mSearchData.maxPrice = maxPrice
        onChangeFilter()
    }

    override fun onChangePaymentOptions(paymentOptions: Int) {
        mSearchData.paymentOptions = paymentOptions
        mView?.setPaymentOptions(mSearchData.paymentOptions)
        onChangeFilter()
    }

    override fun onChangeSortBy(sortBy: Int) {
        mSearchData.sortBy = sortBy
        mView?.setSortByText(sortBy)
        onChangeFilter()
    }

    override fun onChangeTransmission(transmission: Int) {
        mSearchData.transmission = transmission
        mView?.setTransmissionText(mSearchData.transmission)
        onChangeFilter()
    }

    override fun transmission(): Int {
        return mSearchData.transmission
    }

    override fun onChangeInstantBooking(instantBooking: Boolean) {
        mSearchData.instantBooking = instantBooking
        mView?.setInstantBookingState(mSearchData.instantBooking)
        onChangeFilter()
    }

    override fun instantBooking(): Boolean {
        return mSearchData.instantBooking
    }

    override fun onChangeOwnerSegmentation(ownerSegmentation: Boolean) {
        mSearchData.ownerSegmentation = ownerSegmentation
        mView?.setOwnerSegmentationText(mSearchData.ownerSegmentation)
        onChangeFilter()
    }

    override fun ownerSegmentation(): Boolean {
        return mSearchData.ownerSegmentation
    }

    override fun onShowOwnerSegmentation() {
    }

    override fun paymentOptions(): Int {
        return mSearchData.paymentOptions
    }

    override fun onShowPaymentOptions() {
    }

    /**
     * Runs after every edit, so the Done button tracks whether the working copy differs from the
     * saved filter.
     */
    private fun onChangeFilter() {
        if (isChange()) {
            mView?.showDoneButton()
        } else mView?.hideDoneButton()
    }

    // Rebuilds the saved filter and compares it with the current edits
    private fun isChange(): Boolean {
        // Built fresh on every call, and maxPrice!! throws here too if the saved maximum is null.
        val mSearchDataObj = SearchData(
            sortBy = SearchFilter.sortBy,
            minPrice = SearchFilter.minPrice,
            brand = SearchFilter.brand,
            model = SearchFilter.model,
            transmission = SearchFilter.transmission,
            minYear = SearchFilter.minYear,
            maxYear = SearchFilter.maxYear,
            location = SearchFilter.location,
            pickUpDate = SearchFilter.pickUpDate,
            returnDate = SearchFilter.returnDate,
            pickUpDateDriver = SearchFilter.pickUpDateDriver,
            returnDateDriver = SearchFilter.returnDateDriver,
            airportPickUpLocation = SearchFilter.airportPickUpLocation,
            airportTimeDate = SearchFilter.airportTimeDate,
            airportRoundTimeDate = SearchFilter.airportRoundTimeDate,
            ownerSegmentation = SearchFilter.ownerSegmentation,
            instantBooking = SearchFilter.instantBooking,
            maxPrice = SearchFilter.maxPrice!!,
            paymentOptions = SearchFilter.paymentOptions
        )
        mSearchDataObj.typeSelected.clear()
        mSearchDataObj.typeSelected.addAll(SearchFilter.typeSelected)
        mSearchDataObj.featureSelected.clear()
        mSearchDataObj.featureSelected.addAll(SearchFilter.featureSelected)
        mSearchDataObj.colorSelected.clear()
        mSearchDataObj.colorSelected.addAll(SearchFilter.colorSelected)
        // Copying more from the working copy takes it out of the comparison, so expanding the form
        // never counts as a change.
        mSearchDataObj.more = mSearchData.more

        // Location and date fields come from SearchFilter on both sides, because attachView copied
        // them. They differ only if SearchFilter changed them after the screen was attached.
        return mSearchDataObj != mSearchData
    }

    /**
     * Pushes the working copy's scalar values to the view. Brand and model names are looked up by
     * id in the cached lists and arrive as null when the id is not found, for example before those
     * lists are loaded. Prices are converted to Float for the view.
     */
    private fun refreshList() {
        mView?.setSortByText(mSearchData.sortBy)
        mView?.setBrandText(SearchFilter.brandItems.find { it._id == mSearchData.brand }?.name)
        mView?.setModelText(SearchFilter.modelItems.find { it._id == mSearchData.model }?.assetModelName)
        mView?.setTransmissionText(mSearchData.transmission)
        mView?.setOwnerSegmentationText(mSearchData.ownerSegmentation)
        mView?.setInstantBookingState(mSearchData.instantBooking)

        if (mSearchData.more) {
            mView?.showAllFilter()
        } else mView?.showLessFilter()

        mView?.setMinPrice(mSearchData.minPrice.toFloat())
        mView?.setMaxPrice(mSearchData.maxPrice.toFloat())
        mView?.setMinYear(mSearchData.minYear)
        mView?.setMaxYear(mSearchData.maxYear)
        mView?.setPaymentOptions(mSearchData.paymentOptions)
    }

    companion object {
        /**
         * Used by retryAfterDelay for every lookup retry.
         */
        private const val RETRY_DELAY_SECONDS = 3L
    }
}
