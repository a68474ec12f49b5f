/*
 * Renders the add-pet form step that AnimatedContent passes in, reading fields and errors from the
 * shared state and sending edits back to the view model. Each step hands its part of AddPetUiState
 * to its StepNContent composable. It also passes callback objects such as UpdateNombre, which
 * forward each edit to the matching view model method. The view model then updates the state,
 * which recomposes the visible step.
 */
package app.mascotas.ui.features.addPet

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/**
 * Body of AnimatedContent's content parameter. The Int is the current step.
 */
class AddPetStepContent(
    private val viewModel: AddPetViewModel,
    private val state: State<AddPetUiState>,
    private val galleryLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>
) {
    /**
     * Declared as an operator extension on AnimatedContentScope, so an instance can be called as
     * instance(step) only inside that scope; the body itself never uses the scope.
     */
    @Composable
    operator fun AnimatedContentScope.invoke(step: Int) {
        // There is no else branch, so a step outside 1..3, such as 0 or 4, draws nothing.
        when (step) {
            1 -> {
                // Reading state.value during composition subscribes this content, so any state
                // change recomposes the current step.
                // The picker offers images only. The chosen Uri arrives through galleryLauncher's
                // own result callback, not here.
                Step1Content(
                    nombre = state.value.nombre,
                    nombreError = state.value.nombreError,
                    especie = state.value.especie,
                    especieError = state.value.especieError,
                    fotoUri = state.value.fotoUri,
                    onNombreChange = UpdateNombre(viewModel),
                    onEspecieChange = UpdateEspecie(viewModel),
                    onFotoClick = {
                        galleryLauncher.launch(
                            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                        )
                    }
                )
            }

            // Step 2 passes raza and genero with their error values, and edits go back through
            // UpdateRaza and UpdateGenero.
            2 -> {
                Step2Content(
                    raza = state.value.raza,
                    razaError = state.value.razaError,
                    genero = state.value.genero,
                    generoError = state.value.generoError,
                    onRazaChange = UpdateRaza(viewModel),
                    onGeneroChange = UpdateGenero(viewModel)
                )
            }

            // Step 3 receives fechaValue and the edadAnios/edadMeses pair together, whatever
            // tipoFecha is set to, and shares one fechaError for all of them.
            3 -> {
                Step3Content(
                    tipoFecha = state.value.tipoFecha,
                    fechaValue = state.value.fechaValue,
                    edadAnios = state.value.edadAnios,
                    edadMeses = state.value.edadMeses,
                    fechaError = state.value.fechaError,
                    onTipoFechaChange = UpdateTipoFecha(viewModel),
                    onFechaValueChange = UpdateFechaValue(viewModel),
                    onEdadAniosChange = UpdateEdadAnios(viewModel),
                    onEdadMesesChange = UpdateEdadMeses(viewModel)
                )
            }
        }
    }
}
