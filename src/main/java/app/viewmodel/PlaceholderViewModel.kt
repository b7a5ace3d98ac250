/*
 * A view model with no state beyond what BaseViewModel provides.
 */
package app.viewmodel

import app.base.BaseViewModel

class PlaceholderViewModel : BaseViewModel()
