/*
 * Empty ViewModel subclass with no fields or methods of its own.
 */
package dog.translate.toolspro.modular;

import androidx.lifecycle.ViewModel;

public class PlayViewModel extends ViewModel {
}
