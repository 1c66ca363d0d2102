/*
 * Helper functions that add row models to an Epoxy controller. Each one creates its generated
 * model class, runs the caller's builder block on it, and only then adds it to this controller.
 * This means ids and attributes are already set when addTo runs, and every call adds exactly one
 * model.
 */
package asia.drivemate.android.screens.editcar.details

import com.airbnb.epoxy.EpoxyController

    fun EpoxyController.carInfoSectionTitle(modelInitializer: CarInfoSectionTitleModelBuilder.() -> Unit): Unit = CarInfoSectionTitleModel_().apply { modelInitializer() }.addTo(this)

fun EpoxyController.carInfoSelectableTitle(modelInitializer: CarInfoSelectableTitleModelBuilder.() -> Unit): Unit = CarInfoSelectableTitleModel_().apply { modelInitializer() }.addTo(this)

fun EpoxyController.carInfoTitle(modelInitializer: CarInfoTitleModelBuilder.() -> Unit): Unit = CarInfoTitleModel_().apply { modelInitializer() }.addTo(this)

fun EpoxyController.carInfo(modelInitializer: CarInfoModelBuilder.() -> Unit): Unit = CarInfoModel_().apply { modelInitializer() }.addTo(this)

fun EpoxyController.carInfoSelectable(modelInitializer: CarInfoSelectableModelBuilder.() -> Unit): Unit = CarInfoSelectableModel_().apply { modelInitializer() }.addTo(this)

fun EpoxyController.carInfoColor(modelInitializer: CarInfoColorModelBuilder.() -> Unit): Unit = CarInfoColorModel_().apply { modelInitializer() }.addTo(this)
