package com.dravetec.data.remote.model.catalog

/** The catalog the catalog service answers. */
class CatalogResponse
