/*
 * Declares a component type that adds nothing to BaseComponent.
 */
package app.sync2

import app.base.BaseComponent

class DefaultComponent : BaseComponent()
