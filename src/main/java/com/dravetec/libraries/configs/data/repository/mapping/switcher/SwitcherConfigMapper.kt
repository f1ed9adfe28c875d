/*
 * Maps the fetched switcher list model to the domain SwitcherConfig by copying each network and
 * each of its environments field by field. Null network or environment lists stay null and do not
 * become empty lists.
 */
package com.dravetec.libraries.configs.data.repository.mapping.switcher

import com.dravetec.core.base_domain.model.config.switcher.Environment
import com.dravetec.core.base_domain.model.config.switcher.Network
import com.dravetec.core.base_domain.model.config.switcher.SwitcherConfig
import com.dravetec.libraries.base.base.Converter2
import com.dravetec.libraries.configs.data.source.model.SwitcherConfigModel

class SwitcherConfigMapper : Converter2<SwitcherConfigModel, SwitcherConfig> {
    override fun SwitcherConfigModel.convertItem(): SwitcherConfig =
        SwitcherConfig(
            networks = networks?.map { network ->
                Network(
                    name = network.name,
                    alias = network.alias,
                    environments = network.environments?.map {
                        // The default flag passes through unchanged. The model sets it to false
                        // when the JSON leaves it out, so an environment is never default unless
                        // the config says so.
                        Environment(name = it.name, configUrl = it.configUrl, alias = it.alias, default = it.default)
                    },
                )
            },
        )
}
