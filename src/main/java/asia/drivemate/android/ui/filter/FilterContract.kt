/*
 * Declares the MVP contract for the filter screen as two nested interfaces. The Presenter receives
 * user events (changes, resets, done, close) and the View only renders what it is told: texts,
 * ranges, chip lists, dialogs, the done button and the model loading state. Many options come in
 * pairs, a show...Dialog call that takes the currently selected value and a set...Text call that
 * displays the result. The presenter also exposes plain getters for the current transmission,
 * payment option, owner segmentation and instant booking, so the view can read them directly.
 */
package asia.drivemate.android.ui.filter

import asia.drivemate.android.service.model.Brand
import asia.drivemate.android.service.model.Color
import asia.drivemate.android.service.model.Feature
import asia.drivemate.android.service.model.Model
import asia.drivemate.android.service.model.Type
import asia.drivemate.android.ui.base.activity.BaseMvpPresenter
import asia.drivemate.android.ui.base.activity.BaseMvpView

/**
 * This class has no members of its own and serves only as a namespace for the two interfaces.
 */
class FilterContract  {
  interface View:BaseMvpView{
      fun showAllFilter()
      fun showLessFilter()
      fun showTransmissionDialog(select: Int)
      fun setTransmissionText(transmission: Int)
      fun showDoneButton()
      fun hideDoneButton()
      fun setModelText(name: String?)
      fun setBrandText(name: String?)
      fun setMinPrice(minPrice: Float)
      fun setMaxPrice(maxPrice: Float)
      fun setMinYear(year: Int)
      fun setMaxYear(year: Int)
      /**
       * The lists are typed as List<Any>, so implementers must cast their elements themselves.
       */
      fun setTypes(types: List<Any>)
      fun setColor(color: List<Any>)
      fun setFeatures(features: List<Any>)
      fun setInstantBookingState(ownerSegmentation: Boolean)
      fun setSortByText(sortBy: Int)
      fun showSortByDialog(select: Int)
      fun setPaymentOptions(paymentOptions: Int)
      fun showPaymentOptions(select: Int)
      fun setOwnerSegmentationText(ownerSegmentation: Boolean)
      fun showOwnerSegmentationDialog(select: Int)
      fun closeFilter()
      /**
       * Here select is a String key of the current choice, unlike the Int select used by the other
       * dialogs.
       */
      fun showBrandDialog(brands: List<Brand>, select: String)
      fun showModelDialog(models: List<Model>, select: String)
      fun showSaveChangeDialog()
      fun showLoadingModel()
      fun hideLoadingModel()
  }
    interface Presenter:BaseMvpPresenter<View>{
        fun onMoreFilterClicked()
        fun paymentOptions():Int
        fun transmission():Int
        fun ownerSegmentation():Boolean
        fun instantBooking():Boolean
        fun onFeatureSelected(feature: Feature)
        fun onChangeTransmission(transmission:Int)
        fun onColorSelected(color: Color)
        fun onTypeSelected(type: Type)
        fun onReset()
        /**
         * Prices arrive here as Int, while setMinPrice and setMaxPrice on the view take Float.
         */
        fun onChangePrice(minPrice:Int,maxPrice:Int)
        fun onChangeYear(minYear:Int,maxYear:Int)
        fun onShowSortBy()
        fun onChangeSortBy(sortBy:Int)
        fun onShowPaymentOptions()
        fun onChangePaymentOptions(paymentOptions: Int)
        fun onShowOwnerSegmentation()
        fun onChangeOwnerSegmentation(ownerSegmentation: Boolean)
        fun onChangeInstantBooking(instantBooking: Boolean)
        fun onDone()
        fun onCloseFilterClicked()
        fun initialFilter()
        fun onShowBrand()
        fun onChangeBrand(brand: String)
        fun onShowModel()
        fun onChangeModel(model: String)
        fun onShowTransmission()
    }
}
