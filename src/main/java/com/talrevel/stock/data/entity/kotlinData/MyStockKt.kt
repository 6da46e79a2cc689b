/*
 * Turns formatted figure strings into plain numeric strings by stripping sign and percent marks,
 * then expanding 万, 亿 or 万亿 suffixes.
 */
package com.talrevel.stock.data.entity.kotlinData

val String.deal: () -> (String)
    get() = {
        if (this.contains("%")||this.contains("--")||this.startsWith("+")||this.startsWith("-")){
            this.replace("%","").replace("--","").replace("+","").replace("-","").deal()
        }else{
            if (this.contains("万亿")){
                "${this.replace("万亿","").toDouble()*1000000000000}"
            }else if (this.contains("亿")){
                "${this.replace("亿","").toDouble()*100000000}"
            }else if (this.contains("万")){
                "${this.replace("万","").toDouble()*10000}"
            }else{
                this
            }
        }
    }
