/*
 * Shows the extra insurance options for one car and lets the user pick one. newInstance packs the
 * price, the currently selected package code and the car id into the arguments. onViewCreated
 * builds the list and reads those arguments, then asks the presenter to load the options. The
 * presenter calls addInsuranceExtra once per option. Tapping an item re-marks every option,
 * refreshes the list and posts a ChangeInsuranceEvent on RxBus. Loading and error states are drawn
 * in the EmptyView.
 */
package asia.drivemate.android.ui.insurance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import asia.drivemate.android.R
import asia.drivemate.android.events.ChangeInsuranceEvent
import asia.drivemate.android.extensions.pixelFromDp
import asia.drivemate.android.service.NetworkError
import asia.drivemate.android.service.response.OTOZErrorResponse
import asia.drivemate.android.ui.base.adapter.sectionviewadapter.SectionRecyclerViewAdapter
import asia.drivemate.android.ui.base.fragment.BaseMvpFragment
import asia.drivemate.android.ui.views.DividerItemDecoration
import asia.drivemate.android.ui.views.EmptyView
import com.hwangjr.rxbus.RxBus

class InsurancePackageFragment :
        BaseMvpFragment<InsurancePackageContract.View, InsurancePackageContract.Presenter>(), InsurancePackageContract.View {

    companion object {
        const val EXTRA_SELECTED_PACKAGE = "EXTRA_SELECTED_PACKAGE"
        const val EXTRA_NORMAL_PRICE = "EXTRA_NORMAL_PRICE"
        const val EXTRA_CAR_ID = "EXTRA_ORDER_ID"

        fun newInstance(price: Double, selectedPackage: String, carID: String): InsurancePackageFragment =
                InsurancePackageFragment()
                        .apply {
                            val args = Bundle()
                            args.putDouble(EXTRA_NORMAL_PRICE, price)
                            args.putString(EXTRA_SELECTED_PACKAGE, selectedPackage)
                            args.putString(EXTRA_CAR_ID, carID)
                            arguments = args
                        }

    }

    override fun addInsuranceExtra(name: String, description: String, price: Double, id: String) {
        // The selected flag is worked out against selectedPackage at arrival time, so
        // selectedPackage must already be read from the arguments when the presenter starts
        // delivering.
        insurances.add(InsuranceViewModel(name, price, description, getInsuranceSelected(id),id))
        // The whole accumulated list is handed over on each call, so three options cause three
        // refreshes of growing size.
        adapter.setList(insurances)
    }

    override fun showLoading() {
        super.showLoading()
        emptyView.showLoading()
    }

    override fun hideLoading() {
        super.hideLoading()
        emptyView.showContent()
    }

    /**
     * A parseable server error body wins and is shown as a localized message. Otherwise the
     * network state picks the view, and states other than NO_CONNECTION and DEFAULT leave the
     * screen as it is.
     */
    override fun getInsuranceError(error: Throwable) {
        val otozError = OTOZErrorResponse.getErrorResponse(error)
        if (otozError == null) {
            when (NetworkError(error).appErrorState) {
                NetworkError.ErrorState.NO_CONNECTION -> emptyView.showNoConnection()
                NetworkError.ErrorState.DEFAULT -> emptyView.showUnKnowError()
                else -> {
                }
            }
        } else {
            val errorMessage = OTOZErrorResponse.getLocatizedMessgeFromErrorCode(requireContext(), OTOZErrorResponse.getErrorCodeFromJson(otozError))
            emptyView.showError(errorMessage)
        }
    }

    /**
     * The RecyclerView is looked up on every access, so this throws via requireView if it is used
     * before onCreateView or after the view is destroyed.
     */
    private val adapter get() = requireView().findViewById<RecyclerView>(R.id.rvInsuranceOption).adapter as SectionRecyclerViewAdapter
    private val emptyView get() = requireView().findViewById<EmptyView>(R.id.emptyView)
    private lateinit var mBtnClose: Button
    private val insurances = ArrayList<InsuranceViewModel>()
    /**
     * Holds the code of the chosen package and is overwritten from the arguments and by each tap.
     */
    private var selectedPackage = ""
    private var normalPrice = 0.0
    override var mPresenter: InsurancePackageContract.Presenter = InsurancePackagePresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_insurance_package, container, false)
        // Runs during inflation, so mBtnClose is initialised before onViewCreated attaches its
        // listener.
        initInstance(rootView)
        return rootView
    }

    private fun getInsuranceSelected(id: String): Boolean{
        return selectedPackage == id
    }

    private fun initInstance(rootView: View?) {
        mBtnClose = rootView!!.findViewById(R.id.mBtnCloseInsurance)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.rvInsuranceOption).apply {
            adapter = SectionRecyclerViewAdapter().apply {
                // section view adapter
                addSectionViewAdapter(InsuranceViewModel::class, InsuranceAdapter(requireContext())
                { id, title ->
                    selectedPackage = id
                    // Exactly the items whose code equals the tapped id become selected. For codes
                    // A, B and C, tapping B gives false, true, false.
                    insurances.forEachIndexed { index: Int, insuranceViewModel: InsuranceViewModel ->
                        if (insuranceViewModel.insuranceCode == selectedPackage) {
                            insuranceViewModel.selected = true
                            insurances[index] = insuranceViewModel
                        } else {
                            insuranceViewModel.selected = false
                            insurances[index] = insuranceViewModel
                        }
                    }

                    // The qualifier picks the fragment's property, which returns the cast section
                    // adapter. Inside the RecyclerView apply block, the bare name would resolve to
                    // RecyclerView.adapter.
                    this@InsurancePackageFragment.adapter.setList(insurances)
                    // Other screens learn of the choice only through this bus event, which carries
                    // the code and the display title.
                    RxBus.get().post(ChangeInsuranceEvent(id, title))
                }
                )
            }
        }


        // The divider is inset 16dp on both the left and the right.
        val offset = pixelFromDp(requireContext(), 16f)
        val offsetRight = pixelFromDp(requireContext(), 16f)
        val dividerItemDecoration = DividerItemDecoration(requireContext(), R.drawable.divider_message, offset, offsetRight)
        requireView().findViewById<RecyclerView>(R.id.rvInsuranceOption).addItemDecoration(dividerItemDecoration)
        requireView().findViewById<RecyclerView>(R.id.rvInsuranceOption).layoutManager = LinearLayoutManager(context)
        // With no arguments nothing is requested, and the list stays empty.
        arguments?.apply {
            normalPrice = getDouble(EXTRA_NORMAL_PRICE)
            // This throws if the fragment was not built through newInstance with a package code.
            selectedPackage = getString(EXTRA_SELECTED_PACKAGE)!!
            // String?.toString() turns a missing car id into the text "null" rather than throwing.
            mPresenter.getInsuranceExtra(getString(EXTRA_CAR_ID).toString())

        }
        mBtnClose.setOnClickListener {
            // This closes the whole host activity and throws if the fragment is detached.
            activity!!.finish()
        }
    }
}
