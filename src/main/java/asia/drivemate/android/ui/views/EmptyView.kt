/*
 * Switches a RelativeLayout between a progress bar, a shared message panel and its own registered
 * children, driven by one enum property. Each time EMPTY, NO_CONNECTION or ERROR is entered, the
 * panel's icon, title, message, buttons and background are refilled from that state's group of
 * fields. Those fields get defaults from property initializers, and XML attributes read in init
 * may replace them. Children are registered in addView and the internal layout is inflated in
 * onFinishInflate. The state may be set only after that inflation, because the setter touches
 * lateinit views.
 */
package asia.drivemate.android.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import asia.drivemate.android.R

class EmptyView : RelativeLayout {

    /**
     * Callback for the normal action button after the ERROR or NO_CONNECTION panel was last set
     * up; setOnClickListener below only stores it here.
     */
    private var onClickListener: (() -> Unit)? = null
    /**
     * Callback for the normal action button after the EMPTY panel was last set up.
     */
    private var onEmptyClickListener: (() -> Unit)? = null
    /**
     * Callback for the flat button, bound once in onFinishInflate; in this code only NO_CONNECTION
     * shows that button.
     */
    private var onFlatClickListener: (() -> Unit)? = null

    /**
     * Enum with possible states through which the view can transition.
     */
    enum class State {
        LOADING, EMPTY, CONTENT, NO_CONNECTION, ERROR
    }

    //Views
    private lateinit var mEmptyContainer: LinearLayout
    private lateinit var mLoadingIndicator: ProgressBar
    private lateinit var mIcon: ImageView
    private lateinit var mTitle: TextView
    private lateinit var mMessage: TextView
    private lateinit var mButtonNormal: Button
    private lateinit var mButtonFlat: Button

    //Properties
    /**
     * [List] with [View]'s registered with [addView] that should be hidden/shown when needed.
     */
    private val mChildViews = ArrayList<View>()

    //Empty
    private var mEmptyIcon: Drawable? = null
    /**
     * The empty state starts with no title, message, icon or button, so without XML attributes the
     * EMPTY panel shows only its background color.
     */
    private var mEmptyTitle: String? = null
    private var mEmptyMessage: String? = null
    private var mEmptyButtonText: String? = null
    private var mEmptyBackgroundColor = Color.WHITE
    private var mEmptyTitleColor = ContextCompat.getColor(context, R.color.dark_charcoal)
    private var mEmptyMessageColor = ContextCompat.getColor(context, R.color.dark_charcoal)

    //No Connection
    private var mNoConnectionIcon: Drawable? =
        ContextCompat.getDrawable(context, R.drawable.ic_cloud_off_black_24dp)
    /**
     * No-connection starts with an icon, a message and retry text but no title; init replaces the
     * message and button text only when the attribute is present, so these defaults survive XML
     * that omits them.
     */
    private var mNoConnectionTitle: String? = null
    private var mNoConnectionMessage: String? = context.getString(R.string.no_connection)
    private var mNoConnectionButtonText: String? = context.getString(R.string.retry)
    private var mNoConnectionBackgroundColor: Int = Color.WHITE
    private var mNoConnectionTitleColor: Int = ContextCompat.getColor(context, R.color.dark_charcoal)
    private var mNoConnectionMessageColor: Int = ContextCompat.getColor(context, R.color.dark_charcoal)

    //Error
    private var mErrorIcon: Drawable? = null
    /**
     * Error starts with a title and a message but no button; mErrorIcon stays null here and init
     * does not set it, so the ERROR panel hides the icon view.
     */
    private var mErrorTitle: String? = context.getString(R.string.error_default)
    private var mErrorMessage: String? = context.getString(R.string.something_went_wrong)
    private var mErrorButtonText: String? = null
    private var mErrorBackgroundColor: Int = Color.WHITE
    private var mErrorTitleColor: Int = ContextCompat.getColor(context, R.color.dark_charcoal)
    private var mErrorMessageColor: Int = ContextCompat.getColor(context, R.color.dark_charcoal)

    /**
     * Progress bar tint, read in init and applied in onFinishInflate; this works because the
     * constructor body runs before the framework calls onFinishInflate.
     */
    private var indicatorColor = ContextCompat.getColor(context, R.color.dm_black)

    /**
     * Current [State] of the empty view.
     */
    var state = State.LOADING
        set(state) {
            // Each branch sets the progress bar, the panel and the registered children so that
            // only one of the three is visible. Panel branches refill it because the icon, texts
            // and buttons are shared between states. Assigning a state before onFinishInflate
            // throws, since the lateinit views are not yet assigned.
            when (state) {
                State.LOADING -> {
                    mLoadingIndicator.visibility = VISIBLE
                    mEmptyContainer.visibility = GONE
                    setChildVisibility(GONE)
                }
                State.EMPTY -> {
                    mLoadingIndicator.visibility = GONE
                    mEmptyContainer.visibility = VISIBLE
                    setUpEmptyView()
                    setChildVisibility(GONE)
                }
                State.CONTENT -> {
                    mLoadingIndicator.visibility = GONE
                    mEmptyContainer.visibility = GONE
                    setChildVisibility(VISIBLE)
                }
                State.NO_CONNECTION -> {
                    mLoadingIndicator.visibility = GONE
                    mEmptyContainer.visibility = VISIBLE
                    setUpNoConnection()
                    setChildVisibility(GONE)
                }
                State.ERROR -> {
                    mLoadingIndicator.visibility = GONE
                    mEmptyContainer.visibility = VISIBLE
                    setUpError()
                    setChildVisibility(GONE)
                }
            }
            // The backing field is written only after the views were updated.
            field = state
        }

    /**
     * Overloads View's listener setter with a plain lambda; it only stores the callback and
     * registers nothing on the view itself.
     */
    fun setOnClickListener(listener: () -> Unit) {
        this.onClickListener = listener
    }

    fun setOnEmptyClickListener(listener: () -> Unit) {
        this.onEmptyClickListener = listener
    }

    fun setOnReloadClickListenner(listener: () -> Unit) {
        this.onFlatClickListener = listener
    }

    //region Constructor
    constructor(context: Context) : super(context) {
        // The framework calls onFinishInflate only for views inflated from XML, so an instance
        // created in code calls it here to inflate the internal layout and reach CONTENT.
        onFinishInflate()
    }

    /**
     * Property initializers have already run by this point, so init overrides their defaults. The
     * context-only constructor skips init and keeps those defaults, including Color.WHITE for
     * every background color.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(attrs)
    }
    //endregion

    //region Public Methods
    /**
     * Show No Connection state
     */
    fun showNoConnection() {
        state = State.NO_CONNECTION
    }

    /**
     * Show Error state
     *
     * @param message: String
     */
    fun showError(message: String) {
        // The message stays stored after this call, so a later showUnKnowError shows it instead of
        // the default; showError("Timeout") followed by showUnKnowError() still shows Timeout.
        mErrorMessage = message
        state = State.ERROR
    }

    fun showUnKnowError() {
        state = State.ERROR
    }

    /**
     * Show Empty state
     */
    fun showEmpty() {
        state = State.EMPTY
    }

    /**
     * Show Content State
     */
    fun showContent() {
        state = State.CONTENT
    }

    /**
     * Show Loading State
     */
    fun showLoading() {
        state = State.LOADING
    }
    //endregion

    private fun setUpEmptyView() {
        // Each element is shown only when its field is non-null, so an unset piece is GONE rather
        // than keeping text or an image from the previously shown state.
        if (mEmptyIcon != null) {
            mIcon.setImageDrawable(mEmptyIcon)
            mIcon.visibility = VISIBLE
        } else {
            mIcon.visibility = GONE
        }

        if (mEmptyTitle != null) {
            mTitle.setTextColor(mEmptyTitleColor)
            mTitle.visibility = VISIBLE
            mTitle.text = mEmptyTitle
        } else {
            mTitle.visibility = GONE
        }

        if (mEmptyMessage != null) {
            mMessage.setTextColor(mEmptyMessageColor)
            mMessage.visibility = VISIBLE
            mMessage.text = mEmptyMessage
        } else {
            mMessage.visibility = GONE
        }

        // EMPTY uses only the normal button; the flat one is hidden in both branches.
        if (mEmptyButtonText != null) {
            mButtonNormal.visibility = VISIBLE
            mButtonNormal.text = mEmptyButtonText
            mButtonFlat.visibility = GONE
        } else {
            mButtonNormal.visibility = GONE
            mButtonFlat.visibility = GONE
        }

        mEmptyContainer.setBackgroundColor(mEmptyBackgroundColor)

        // The rebinding is needed because setUpError and setUpNoConnection bind the same button to
        // onClickListener, so the last panel set up decides which callback fires.
        mButtonNormal.setOnClickListener {
            onEmptyClickListener?.invoke()
        }
    }

    private fun setUpError() {
        if (mErrorIcon != null) {
            mIcon.setImageDrawable(mErrorIcon)
            mIcon.visibility = VISIBLE
        } else {
            mIcon.visibility = GONE
        }

        if (mErrorTitle != null) {
            mTitle.setTextColor(mErrorTitleColor)
            mTitle.text = mErrorTitle
            mTitle.visibility = VISIBLE
        } else {
            mTitle.visibility = GONE
        }

        if (mErrorMessage != null) {
            mMessage.setTextColor(mErrorMessageColor)
            mMessage.text = mErrorMessage
            mMessage.visibility = VISIBLE
        } else {
            mMessage.visibility = GONE
        }

        if (mErrorButtonText != null) {
            mButtonNormal.visibility = VISIBLE
            mButtonNormal.text = mErrorButtonText
            mButtonFlat.visibility = GONE
        } else {
            mButtonNormal.visibility = GONE
            mButtonFlat.visibility = GONE
        }

        mEmptyContainer.setBackgroundColor(mErrorBackgroundColor)

        mButtonNormal.setOnClickListener {
            onClickListener?.invoke()
        }
    }

    private fun setUpNoConnection() {
        if (mNoConnectionIcon != null) {
            mIcon.setImageDrawable(mNoConnectionIcon)
            mIcon.visibility = VISIBLE
        } else {
            mIcon.visibility = GONE
        }

        if (mNoConnectionTitle != null) {
            mTitle.setTextColor(mNoConnectionTitleColor)
            mTitle.text = mNoConnectionTitle
            mTitle.visibility = VISIBLE
        } else {
            mTitle.visibility = GONE
        }

        if (mNoConnectionMessage != null) {
            mMessage.setTextColor(mNoConnectionMessageColor)
            mMessage.text = mNoConnectionMessage
            mMessage.visibility = VISIBLE
        } else {
            mMessage.visibility = GONE
        }

        // NO_CONNECTION uses the flat button, whose click goes to onFlatClickListener; the normal
        // button is hidden in both branches.
        if (mNoConnectionButtonText != null) {
            mButtonFlat.visibility = VISIBLE
            mButtonFlat.text = mNoConnectionButtonText
            mButtonNormal.visibility = GONE
        } else {
            mButtonFlat.visibility = GONE
            mButtonNormal.visibility = GONE
        }

        mEmptyContainer.setBackgroundColor(mNoConnectionBackgroundColor)

        mButtonNormal.setOnClickListener {
            onClickListener?.invoke()
        }
    }

    private fun init(attrs: AttributeSet) {
        // Resolves the EmptyView styleable against the XML attributes; the finally block recycles
        // the TypedArray even if a lookup throws.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.EmptyView)
        try {
            //Empty
            if (ta.hasValue(R.styleable.EmptyView_ev_emptyIcon)) {
                // Looked up only when the attribute is set; otherwise mEmptyIcon stays null and
                // setUpEmptyView hides the icon.
                mEmptyIcon = ContextCompat.getDrawable(
                    context,
                    ta.getResourceId(R.styleable.EmptyView_ev_emptyIcon, -1)
                )
            }

            // These are plain assignments, so a missing attribute yields null, which hides that
            // element in setUpEmptyView.
            mEmptyTitle = ta.getString(R.styleable.EmptyView_ev_emptyTitle)
            mEmptyMessage = ta.getString(R.styleable.EmptyView_ev_emptyMessage)
            mEmptyButtonText = ta.getString(R.styleable.EmptyView_ev_emptyButtonText)
            // A missing color falls back to R.color.white for the background or dark_charcoal for
            // the texts.
            mEmptyBackgroundColor = ta.getColor(
                R.styleable.EmptyView_ev_emptyBackgroundColor,
                ContextCompat.getColor(context, R.color.white)
            )
            mEmptyTitleColor = ta.getColor(
                R.styleable.EmptyView_ev_emptyTitleColor,
                ContextCompat.getColor(context, R.color.dark_charcoal)
            )
            mEmptyMessageColor = ta.getColor(
                R.styleable.EmptyView_ev_emptyMessageColor,
                ContextCompat.getColor(context, R.color.dark_charcoal)
            )

            //No Connection
            if (ta.hasValue(R.styleable.EmptyView_ev_noConnectionIcon)) {
                mNoConnectionIcon = ContextCompat.getDrawable(
                    context, ta.getResourceId(
                        R.styleable.EmptyView_ev_noConnectionIcon,
                        R.drawable.ic_cloud_off_black_24dp
                    )
                )
            }

            // Unlike the message and button text below, the title is assigned directly, so it
            // stays null unless the attribute is given.
            mNoConnectionTitle = ta.getString(R.styleable.EmptyView_ev_noConnectionTitle)
            // The attribute is read once to test for presence, so the initializer default survives
            // when the attribute is absent.
            if (ta.getString(R.styleable.EmptyView_ev_noConnectionMessage) != null)
                mNoConnectionMessage =
                    ta.getString(R.styleable.EmptyView_ev_noConnectionMessage)
            if (ta.getString(R.styleable.EmptyView_ev_noConnectionButtonText) != null)
                mNoConnectionButtonText =
                    ta.getString(R.styleable.EmptyView_ev_noConnectionButtonText)
            mNoConnectionBackgroundColor = ta.getColor(
                R.styleable.EmptyView_ev_noConnectionBackgroundColor,
                ContextCompat.getColor(context, R.color.white)
            )
            mNoConnectionTitleColor = ta.getColor(
                R.styleable.EmptyView_ev_noConnectionTitleColor,
                ContextCompat.getColor(context, R.color.dark_charcoal)
            )
            mNoConnectionMessageColor = ta.getColor(
                R.styleable.EmptyView_ev_noConnectionMessageColor,
                ContextCompat.getColor(context, R.color.dark_charcoal)
            )

            //Error
            if (ta.getString(R.styleable.EmptyView_ev_errorTitle) != null)
                mErrorTitle = ta.getString(R.styleable.EmptyView_ev_errorTitle)

            if (ta.getString(R.styleable.EmptyView_ev_errorMessage) != null)
                mErrorMessage = ta.getString(R.styleable.EmptyView_ev_errorMessage)

            // No default exists, so the error button appears only when this attribute is set.
            mErrorButtonText = ta.getString(R.styleable.EmptyView_ev_errorButtonText)
            mErrorBackgroundColor = ta.getColor(
                R.styleable.EmptyView_ev_errorBackgroundColor,
                ContextCompat.getColor(context, R.color.white)
            )
            mErrorTitleColor = ta.getColor(
                R.styleable.EmptyView_ev_errorTitleColor,
                ContextCompat.getColor(context, R.color.dark_charcoal)
            )
            mErrorMessageColor = ta.getColor(
                R.styleable.EmptyView_ev_errorMessageColor,
                ContextCompat.getColor(context, R.color.dark_charcoal)
            )
            indicatorColor =
                ta.getColor(R.styleable.EmptyView_ev_indicatorColor, ContextCompat.getColor(context, R.color.dm_black))
        } finally {
            ta.recycle()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Inflates the progress bar and panel into this view after any XML children were added, so
        // they are appended after those children and draw above them.
        inflate(context, R.layout.empty_view, this)

        mEmptyContainer = findViewById(R.id.llEmpty)
        mLoadingIndicator = findViewById(R.id.loadingIndicator)
        // addView skips children whose tag equals TAG when registering content.
        mLoadingIndicator.tag = TAG
        mLoadingIndicator.indeterminateTintList = ColorStateList.valueOf(indicatorColor)
        mEmptyContainer.tag = TAG
        mIcon = findViewById(R.id.ivImage)
        mTitle = findViewById(R.id.tvTitle)
        mMessage = findViewById(R.id.tvMessage)
        mButtonNormal = findViewById(R.id.btnAction)
        mButtonFlat = findViewById(R.id.btnFlat)

        // Bound once here, unlike the normal button, which each panel setup rebinds.
        mButtonFlat.setOnClickListener {
            onFlatClickListener?.invoke()
        }

        // Set default state to CONTENT
        state = State.CONTENT
    }

    /**
     * ViewGroup's other addView overloads delegate to this one, so both XML inflation and
     * additions from code pass through here.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // Only children that are VISIBLE when added and not tagged TAG are registered; a child
        // added as GONE or INVISIBLE is never toggled by state changes.
        super.addView(child, index, params)

        // Register this view to receive visibility changes when it has already visible state
        if (child!!.visibility == View.VISIBLE && child.tag != TAG) {
            mChildViews.add(child)
        }
    }

    /**
     * Applies one value to every registered child, so CONTENT makes all of them VISIBLE even if
     * the caller hid one while content was showing.
     */
    private fun setChildVisibility(visibility: Int) {
        for (child in mChildViews) {
            child.visibility = visibility
        }
    }

    companion object {
        /**
         * Marker for internal views, compared by equality in addView.
         */
        const val TAG = "EmptyView"
    }
}
