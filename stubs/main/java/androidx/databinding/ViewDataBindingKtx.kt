package androidx.databinding

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Stand-in for databinding-ktx's ViewDataBindingKtx (not served here): a StateFlow slot is
 * collected while its lifecycle owner is started, and each value asks the binding to rebind.
 */
object ViewDataBindingKtx {
    @JvmStatic
    fun updateStateFlowRegistration(
        viewDataBinding: ViewDataBinding,
        localFieldId: Int,
        observable: Flow<*>?
    ): Boolean = viewDataBinding.updateRegistration(
        localFieldId,
        observable,
        observable?.let { flow ->
            object : ViewDataBinding.Registration {
                private var job: Job? = null

                override fun start(owner: LifecycleOwner) {
                    job = owner.lifecycleScope.launch {
                        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                            flow.collect { viewDataBinding.handleFieldChange(localFieldId, flow) }
                        }
                    }
                }

                override fun stop() {
                    job?.cancel()
                }
            }
        }
    )
}
