package repository

import api.SelfieApi

class SelfieRepository(
    private val selfieApi: SelfieApi,
)
