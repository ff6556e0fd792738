#!/usr/bin/env python3
"""Mechanical mends (issue 2): alias imports -> real library names, R8 member names -> real members.
Run from src/main/java: python3 ../../../tools/mend-aliases.py FILE... ; prints the files it changed. Idempotent."""
import re, sys, os, collections
S='kotlinx.serialization.'
# alias fqn -> real fqn (simple name of the real fqn replaces the alias simple name in the body)
IMP = {
 'gb.KSerializer':S+'KSerializer','gb.a_2':S+'KSerializer','gb.Serializable':S+'Serializable','gb.e_2':S+'Serializable',
 'gb.UnknownFieldException':S+'UnknownFieldException',
 'ib.SerialDescriptor':S+'descriptors.SerialDescriptor','ib.g_2':S+'descriptors.SerialDescriptor',
 'jb.Decoder':S+'encoding.Decoder','jb.Encoder':S+'encoding.Encoder','jb.CompositeDecoder':S+'encoding.CompositeDecoder',
 'jb.CompositeEncoder':S+'encoding.CompositeEncoder','jb.b_2':S+'encoding.CompositeEncoder',
 'kb.GeneratedSerializer':S+'internal.GeneratedSerializer','kb.PluginGeneratedSerialDescriptor':S+'internal.PluginGeneratedSerialDescriptor',
 'kb.StringSerializer':S+'internal.StringSerializer','kb.IntSerializer':S+'internal.IntSerializer','kb.LongSerializer':S+'internal.LongSerializer',
 'kb.BooleanSerializer':S+'internal.BooleanSerializer','kb.EMPTY_SERIALIZER_ARRAY':S+'internal.EMPTY_SERIALIZER_ARRAY',
 'kb.f0_2':S+'internal.SerializationConstructorMarker','kb.c_2':S+'internal.ArrayListSerializer',
 'K9.nullable':S+'builtins.nullable',
 'lb.A_2':S+'json.JsonObject','lb.m_2':S+'json.JsonElement','lb.h_2':S+'json.JsonBuilder','lb.JsonValue':S+'json.JsonElement',
 'lb.JsonDecoder':S+'json.JsonDecoder','lb.JsonNames':S+'json.JsonNames',
 'cc.o_2':'retrofit2.http.POST','cc.a_2':'retrofit2.http.Body','cc.i_2':'retrofit2.http.Header','cc.x_2':'retrofit2.http.Tag',
 'v2.ViewBinding':'androidx.viewbinding.ViewBinding','v2.a_2':'androidx.viewbinding.ViewBinding','viewbinding.ViewBinding':'androidx.viewbinding.ViewBinding',
 'functions.Function0':'kotlin.jvm.functions.Function0','functions.Function1':'kotlin.jvm.functions.Function1','functions.Function2':'kotlin.jvm.functions.Function2',
 'app.function.Function0':'kotlin.jvm.functions.Function0','app.function.Function2':'kotlin.jvm.functions.Function2','F9.Function0':'kotlin.jvm.functions.Function0',
 'intrinsics.CoroutineSingletons':'kotlin.coroutines.intrinsics.CoroutineSingletons','coroutine.intrinsics.CoroutineSingletons':'kotlin.coroutines.intrinsics.CoroutineSingletons',
 'coroutines.Continuation':'kotlin.coroutines.Continuation','context.Continuation':'kotlin.coroutines.Continuation',
 'coroutines.CoroutineContext':'kotlin.coroutines.CoroutineContext',
 'coroutinejvm.ContinuationImpl':'kotlin.coroutines.jvm.internal.ContinuationImpl','app.coroutine.base.ContinuationImpl':'kotlin.coroutines.jvm.internal.ContinuationImpl',
 'app.coroutine.base.SuspendLambda':'kotlin.coroutines.jvm.internal.SuspendLambda',
 'continuation.BaseContinuation':'kotlin.coroutines.jvm.internal.BaseContinuationImpl',
 'coroutinescore.CoroutineScope':'kotlinx.coroutines.CoroutineScope','scope.CoroutineScope2':'kotlinx.coroutines.CoroutineScope',
 'coroutine.scope.CoroutineScope2':'kotlinx.coroutines.CoroutineScope','coroutines.CoroutineScope2':'kotlinx.coroutines.CoroutineScope',
 'app.coroutine.launch.CoroutineScope':'kotlinx.coroutines.CoroutineScope',
 'app.util.kotlinsupport.Unit':'kotlin.Unit','kotlinsupport.Result':'kotlin.Result','kotlinsupport.Pair':'kotlin.Pair','lazies.Lazy':'kotlin.Lazy',
 'ranges.IntProgression':'kotlin.ranges.IntProgression','ranges.IntRange':'kotlin.ranges.IntRange',
 'collections.CollectionsKt':'kotlin.collections.CollectionsKt','kotlincollections.CollectionsKt':'kotlin.collections.CollectionsKt',
 'errors.ExhaustiveException':'kotlin.NoWhenBranchMatchedException','exceptions.ExhaustiveException':'kotlin.NoWhenBranchMatchedException',
 'M2.ExhaustiveException':'kotlin.NoWhenBranchMatchedException','app.exception.ExhaustiveException':'kotlin.NoWhenBranchMatchedException',
 'flow.FlowCollector':'kotlinx.coroutines.flow.FlowCollector','app.flow.Flow':'kotlinx.coroutines.flow.Flow',
 'async.LaunchedJob':'kotlinx.coroutines.Job','jobs.LaunchedJob':'kotlinx.coroutines.Job','async.CancellableJob':'kotlinx.coroutines.Job',
 'Xa.CoroutineLauncher':'coroutines.CoroutineLauncher','async.CoroutineLauncher':'coroutines.CoroutineLauncher',
 'jobs.CoroutineLauncher':'coroutines.CoroutineLauncher','coroutinescore.CoroutineLauncher':'coroutines.CoroutineLauncher',
 'Xa.A_2':'coroutines.CoroutineLauncher',
 'kotlinx.serialization.Decoder':S+'encoding.Decoder','kotlinx.serialization.Encoder':S+'encoding.Encoder',
 'kotlinx.serialization.CompositeDecoder':S+'encoding.CompositeDecoder','kotlinx.serialization.CompositeEncoder':S+'encoding.CompositeEncoder',
 'kotlinx.serialization.SerialDescriptor':S+'descriptors.SerialDescriptor',
 'app.coroutine.CoroutineLauncher':'coroutines.CoroutineLauncher','app.coroutine.base.CoroutineLauncher':'coroutines.CoroutineLauncher',
 'app.coroutine.launch.CoroutineLauncher':'coroutines.CoroutineLauncher','app.coroutines.CoroutineLauncher':'coroutines.CoroutineLauncher',
 'app.launch.CoroutineLauncher':'coroutines.CoroutineLauncher','coroutine.CoroutineLauncher':'coroutines.CoroutineLauncher',
 'coroutine.scope.CoroutineLauncher':'coroutines.CoroutineLauncher',
 'image.request.ImageRequest':'coil3.request.ImageRequest','image.request.ImageRequestBuilder':'coil3.request.ImageRequest',
 'image.transform.CircleCropTransformation':'coil3.transform.CircleCropTransformation',
 'image.request.placeholder':'coil3.request.placeholder','image.request.error':'coil3.request.error','image.request.target':'coil3.request.target',
 'image.request.transformations':'coil3.request.transformations','image.request.SuccessResult':'coil3.request.SuccessResult',
 'image.request.ImageResult':'coil3.request.ImageResult','image.request.CachePolicy':'coil3.request.CachePolicy',
 'image.size.Precision':'coil3.size.Precision','image.size.Scale':'coil3.size.Scale','image.size.Size':'coil3.size.Size',
 'image.source.DataSource':'coil3.decode.DataSource',
 'app.compat.ColorCompat':'androidx.core.content.ContextCompat',
 'playbilling.BillingClient':'com.android.billingclient.api.BillingClient',
 'androidx.lifecycle.I_2':'androidx.lifecycle.MutableLiveData','androidx.lifecycle.F_2':'androidx.lifecycle.LiveData',
 'androidx.lifecycle.Y':'androidx.lifecycle.SavedStateHandle','androidx.lifecycle.z_2':'androidx.lifecycle.LifecycleRegistry',
 'androidx.lifecycle.x_2':'androidx.lifecycle.LifecycleOwner',
 'base.Observer':'io.reactivex.rxjava3.core.Observer','base.Observable':'io.reactivex.rxjava3.core.Observable',
 'base.ObservableSource':'io.reactivex.rxjava3.core.ObservableSource','base.Scheduler':'io.reactivex.rxjava3.core.Scheduler',
 'base.SingleObserver':'io.reactivex.rxjava3.core.SingleObserver','base.SingleSource':'io.reactivex.rxjava3.core.SingleSource',
 'disposables.Disposable':'io.reactivex.rxjava3.disposables.Disposable',
 'internal.DisposableHelper':'io.reactivex.rxjava3.internal.disposables.DisposableHelper','internal.EmptyDisposable':'io.reactivex.rxjava3.internal.disposables.EmptyDisposable',
 'rxfunctions.Function':'io.reactivex.rxjava3.functions.Function','rxfunctions.Supplier':'io.reactivex.rxjava3.functions.Supplier',
 'queue.SimpleQueue':'io.reactivex.rxjava3.operators.SimpleQueue','queue.SpscLinkedArrayQueue':'io.reactivex.rxjava3.operators.SpscLinkedArrayQueue',
 'queue.SpscArrayQueue':'io.reactivex.rxjava3.operators.SpscArrayQueue','queue.QueueDisposable':'io.reactivex.rxjava3.operators.QueueDisposable',
 'plugins.Plugins':'io.reactivex.rxjava3.plugins.RxJavaPlugins',
}
# imports whose alias class is replaced by members handled below (import rewritten to these)
KT_EXTRA = {'kb.V_2':[], 'K9.d_2':[S+'builtins.nullable'], 'lb.p_2':[S+'json.JsonElement']}
JAVA_EXTRA = {'kb.V_2':[], 'K9.d_2':[S+'builtins.BuiltinSerializersKt'], 'lb.p_2':[S+'json.JsonElement']}
ENC='(?:composite|compositeEncoder|output)'; DEC='(?:compositeDecoder)'
def members(t, kt, imps):
    n=0
    def sub(p, r, flags=0):
        nonlocal t, n
        t, k = re.subn(p, r, t, flags=flags); n += k
    ser = any(i.split('.')[0] in ('jb','kb','gb','ib','lb','K9') for i in imps) or 'kotlinx.serialization' in t
    if ser:
        # shouldEncodeElementDefault(desc) takes the index of the element written next
        def sed(m):
            rest = t[m.end():]
            mi = re.search(r'\.(?:[yzBsm]|encode\w+Element)\(\s*\w+\s*,\s*(\d+)|\.x\(\s*(\d+)\s*,', rest)
            idx = (mi.group(1) or mi.group(2)) if mi else '0'
            return f'{m.group(1)}.shouldEncodeElementDefault({m.group(2)}, {idx})'
        while True:
            m = re.search(rf'\b({ENC})\.l\((\w+)\)', t)
            if not m: break
            t = t[:m.start()] + sed(m) + t[m.end():]; n += 1
        for a,b in [('y','encodeNullableSerializableElement'),('z','encodeSerializableElement'),('B','encodeLongElement'),
                    ('s','encodeStringElement'),('m','encodeBooleanElement'),('c','endStructure')]:
            sub(rf'\b({ENC})\.{a}\(', rf'\1.{b}(')
        sub(rf'\b({ENC})\.x\(([^,()]+),\s*([^,()]+(?:\([^()]*\))?),\s*(\w+)\)', r'\1.encodeIntElement(\4, \2, \3)')
        for a,b in [('E','decodeElementIndex'),('o','decodeNullableSerializableElement'),('s','decodeSerializableElement'),
                    ('n','decodeLongElement'),('z','decodeIntElement'),('j','decodeBooleanElement'),('c','endStructure')]:
            sub(rf'\b({DEC})\.{a}\(', rf'\1.{b}(')
        sub(r'\b(decoder|encoder)\.a\(', r'\1.beginStructure(')
        sub(r'\b(\w+Serializer\.(?:INSTANCE|instance))\.e\(\)', r'\1.getDescriptor()')
        sub(r'(override fun )a\((\)\s*:\s*Array<)', r'\1typeParametersSerializers\2')
        sub(r'(override fun )b\((\)\s*:\s*Array<)', r'\1childSerializers\2')
        if 'PluginGeneratedSerialDescriptor' in t:
            sub(r'^(\s+)k\((".*?",\s*(?:true|false)\))', r'\1addElement(\2', re.M)
            sub(r'(\w+)\.k\((".*?",\s*(?:true|false)\))', r'\1.addElement(\2')
        if kt:
            sub(r'\bV_2\.g\(', 'throwMissingFieldException(')
            sub(r'\bV_2\.b\b', 'EMPTY_SERIALIZER_ARRAY')
            sub(r'\bd_2\.r\(([\w.]+)\)', r'\1.nullable')
            sub(r'\bp_2\.a_6\b', 'JsonElement.serializer()')
        else:
            sub(r'\bV_2\.g\(', 'PluginExceptionsKt.throwMissingFieldException(')
            sub(r'\bV_2\.b\b', 'PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY')
            sub(r'\bV_2\.d\(', 'EnumsKt.createMarkedEnumSerializer(')
            sub(r'\bd_2\.r\(', 'BuiltinSerializersKt.getNullable(')
    sub(r'\bCoroutineLauncher\.y\(', 'CoroutineLauncher.launch(')
    sub(r'\bCoroutineLauncher\.n\(', 'CoroutineLauncher.ensureActive(')
    if any(i in ('androidx.lifecycle.I_2','androidx.lifecycle.F_2','androidx.lifecycle.MutableLiveData','androidx.lifecycle.LiveData','androidx.lifecycle.a0_2') for i in imps) or 'androidx.lifecycle.a0_2' in t:
        for a,b in ([('d','value'),] if kt else [('d','getValue')]):
            pass
        LV = r'\b(\w*(?:[Ll]ive\w*|State|state|items|Ids|_results|_event|Text|errors|messages|packs))'
        if kt:
            sub(LV + r'\.d\(\)', r'\1.value')
        else:
            sub(LV + r'\.d\(\)', r'\1.getValue()')
        sub(LV + r'\.j\(', r'\1.setValue(')
        sub(LV + r'\.k\(', r'\1.postValue(')
        if kt:
            sub(r'\bandroidx\.lifecycle\.a0_2\.g\(([\w.]+)\)|\ba0_2\.g\(([\w.]+)\)', lambda m: (m.group(1) or m.group(2)) + '.viewModelScope')
            sub(r'\ba0_2\.e\(([\w.]+)\)', r'\1.lifecycleScope')
        else:
            sub(r'\b(?:androidx\.lifecycle\.)?a0_2\.g\(', 'ViewModelKt.getViewModelScope(')
            sub(r'\b(?:androidx\.lifecycle\.)?a0_2\.e\(', 'LifecycleOwnerKt.getLifecycleScope(')
            sub(r'\b(?:androidx\.lifecycle\.)?a0_2\.d\(', 'ViewTreeLifecycleOwner.get(')
    return t, n

def mend(path):
    src = open(path).read(); kt = path.endswith('.kt')
    lines = src.split('\n'); imps=[]; out=[]; renames={}; extra=[]; seen=set()
    for l in lines:
        m = re.match(r'^import (static )?([\w.]+)(;?)\s*$', l)
        if m and not m.group(1):
            fq = m.group(2); imps.append(fq)
            if fq in IMP:
                real = IMP[fq]; old = fq.rsplit('.',1)[1]; new = real.rsplit('.',1)[1]
                if old != new: renames[old] = 'ImageRequest.Builder' if old == 'ImageRequestBuilder' else new
                l = f'import {real}{m.group(3)}'
            elif fq in KT_EXTRA:
                adds = (KT_EXTRA if kt else JAVA_EXTRA)[fq]
                if fq=='kb.V_2':
                    adds = [S+'internal.'+x for x in (['throwMissingFieldException','EMPTY_SERIALIZER_ARRAY'] if kt else ['PluginExceptionsKt','PluginHelperInterfacesKt','EnumsKt'])]
                    adds = [a for a in adds if a.rsplit('.',1)[1] in src.replace('V_2.g','throwMissingFieldException PluginExceptionsKt').replace('V_2.b','EMPTY_SERIALIZER_ARRAY PluginHelperInterfacesKt').replace('V_2.d','EnumsKt')]
                if not adds: continue
                l = '\n'.join(f'import {a}{m.group(3)}' for a in adds)
            if l in seen: continue
            seen.add(l)
        out.append(l)
    t = '\n'.join(out)
    # body renames of alias simple names (not after a dot, not in import lines)
    body_re = [(re.compile(rf'(?<![\w.$]){re.escape(o)}\b'), nw) for o,nw in renames.items()]
    res=[]
    for l in t.split('\n'):
        if not l.startswith('import ') and not l.startswith('package '):
            for r,nw in body_re: l = r.sub(nw, l)
        res.append(l)
    t='\n'.join(res)
    t, n = members(t, kt, imps)
    if kt and ('.viewModelScope' in t) and 'import androidx.lifecycle.viewModelScope' not in t and 'a0_2' in src:
        t = re.sub(r'^(import .*)$', r'\1\nimport androidx.lifecycle.viewModelScope', t, count=1, flags=re.M)
    if kt and ('.lifecycleScope' in t) and 'import androidx.lifecycle.lifecycleScope' not in t and 'a0_2.e' in src:
        t = re.sub(r'^(import .*)$', r'\1\nimport androidx.lifecycle.lifecycleScope', t, count=1, flags=re.M)
    if not kt:
        for cls,pk in [('ViewModelKt','androidx.lifecycle'),('LifecycleOwnerKt','androidx.lifecycle'),('ViewTreeLifecycleOwner','androidx.lifecycle')]:
            if cls+'.' in t and cls+'.' not in src and f'import {pk}.{cls};' not in t:
                t = re.sub(r'^(import .*)$', rf'\1\nimport {pk}.{cls};', t, count=1, flags=re.M)
    if 'a0_2' not in re.sub(r'^import .*$','',t,flags=re.M):
        t = re.sub(r'^import androidx\.lifecycle\.a0_2;?\n', '', t, flags=re.M)
    if t != src:
        open(path,'w').write(t); return True
    return False

if __name__=='__main__':
    for p in sys.argv[1:]:
        if mend(p): print(p)
