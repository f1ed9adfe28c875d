package com.dravetec.components.card.mobile

import com.dravetec.components.card.model.BaseMobileCardModel

/**
 * Callbacks that ignore every click.
 */
class NoOpCardCallbacks<M : BaseMobileCardModel> : CardClickCallbacks<M>
